package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Base for list adapters; subclasses supply item type T and holder VH.
 */
abstract class ItemAdapter<T : Any , VH : BaseViewHolder>() :RecyclerView.Adapter<VH>() {

}
