/*
 * Shows a dialog anchored to the bottom of the screen with a list of items, an optional title and
 * a cancel button, built through a generic Builder. The builder collects items and listeners, then
 * create() inflates the body, sets the window's gravity, size and animation, attaches an adapter
 * and wires the cancel button to dismiss. The adapter reads the builder's items list directly. Row
 * text comes from getLabel() for Labeled items and toString() otherwise. A tap on a row reports
 * the dialog and the row position to the item click listener.
 */
package ui.dialog.list;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog {
    /**
     * Each setContentView overload records the view here before handing it to Dialog.
     */
    private View contentView;

    public ListDialog(Context context) {
        super(context, StyleIds.theme);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(contentView, params);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(contentView);
    }

    public static class Builder<T> {
        private boolean cancelable = true;
        private boolean showTitle = false;
        private Builder<T>.ItemAdapter adapter;
        private DialogInterface.OnDismissListener dismissListener;
        private Context context;
        private List<T> items;
        private View titleView;
        /**
         * Assigned in create(); the cancel button and row clicks read it, so they refer to the
         * dialog most recently created by this builder.
         */
        private ListDialog dialog;
        private ListView listView;
        private OnItemClickListener itemClickListener;

        /**
         * The title's visibility is fixed from showTitle when create() runs; items starts empty.
         */
        public Builder(Context context, boolean showTitle) {
            this.context = context;
            this.items = new ArrayList();
            this.showTitle = showTitle;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * cancelable and the dismiss listener are read only here, so setting them after create()
         * does not change the returned dialog; the item click listener is read at click time and
         * still applies.
         */
        public ListDialog create() {
            this.dialog = new ListDialog(context);
            View contentView = View.inflate(context, LayoutIds.dialogLayout, null);
            listView = contentView.findViewById(ViewIds.listView);
            titleView = contentView.findViewById(ViewIds.titleView);
            View cancelButton = contentView.findViewById(ViewIds.cancelButton);
            if (showTitle) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            // If the dialog has no window, the theme's default position and size are kept.
            Window window = dialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(StyleIds.animation);
                // The dialog sits at the bottom edge of the screen.
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams wl = window.getAttributes();
                // The window is full width and as tall as its content.
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wl);
            }
            dialog.setCancelable(this.cancelable);
            adapter = new ItemAdapter();
            listView.setAdapter(this.adapter);
            // The body is full width and as tall as its content, matching the window attributes
            // set above.
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (this.dismissListener != null) {
                dialog.setOnDismissListener(this.dismissListener);
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            return this.dialog;
        }

        public Builder addItem(T item) {
            this.items.add(item);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.itemClickListener = onItemClickListener;
            return this;
        }

        private class ItemAdapter extends BaseAdapter {
            private String itemText(Object item) {
                // A null item shows as an empty row.
                if (item == null) {
                    return "";
                } else if (item instanceof Labeled) {
                    return ((Labeled) item).getLabel();
                } else {
                    return item.toString();
                }
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public T getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The row position doubles as the id, so ids are 0 to count minus 1.
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                String text = itemText(getItem(position));
                ViewHolder holder;
                // A new row is inflated only when there is no view to recycle; its holder is
                // stored in the view's tag so reused rows skip the findViewById lookups.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(LayoutIds.itemLayout, parent, false);
                    holder = new ViewHolder();
                    holder.divider = convertView.findViewById(ViewIds.divider);
                    holder.textView = convertView.findViewById(ViewIds.textView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.textView.setText(text);
                // the last item has no divider below it
                if (position == items.size() - 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                // A fresh listener is set on each bind because a recycled row now shows a
                // different position; it checks itemClickListener at click time.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(dialog, view, position);
                        }
                    }
                });
                return convertView;
            }
        }

        /**
         * Caches the row's child views between binds.
         */
        private static class ViewHolder {
            View divider;
            TextView textView;
        }

        public interface OnItemClickListener {
            void onItemClick(ListDialog dialog, View view, int position);
        }
    }
}
