package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

/**
 * Base for list adapters; subclasses supply item type T and holder VH.
 * Each row is inflated from [layoutResId] and held by a VH made from the subclass's type argument
 * (an inner holder class gets the adapter as its outer instance); [convert] fills a row.
 */
abstract class ItemAdapter<T : Any , VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val layoutResId: Int = 0,
    data: MutableList<T>? = null
) :RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: ArrayList()
        private set

    open fun setList(list: Collection<T>?) {
        data = ArrayList(list ?: emptyList())
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = data[position]

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        convert(holder, getItem(position))
    }

    protected open fun convert(holder: VH, item: T) {
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun createHolder(view: View): VH {
        var type: Class<*>? = javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType && generic.rawType == ItemAdapter::class.java) {
                val holderClass = generic.actualTypeArguments[1] as Class<*>
                val inner = holderClass.isMemberClass && !Modifier.isStatic(holderClass.modifiers)
                val constructor = if (inner) holderClass.getDeclaredConstructor(holderClass.enclosingClass, View::class.java)
                    else holderClass.getDeclaredConstructor(View::class.java)
                constructor.isAccessible = true
                return (if (inner) constructor.newInstance(this, view) else constructor.newInstance(view)) as VH
            }
            type = type.superclass
        }
        return BaseViewHolder(view) as VH
    }
}
