/*
 * Base for tab views: wraps one item view, gives subclasses empty selection hooks and a bindTitle
 * they must override, and forwards strip clicks to an optional listener.
 */
package com.ixlania.chat.view.tab;

import android.view.View;

public class TabViewHolder {

    public View itemView;
    private View.OnClickListener clickListener;

    public TabViewHolder(View itemView) {
        this.itemView = itemView;
    }

    protected void bindTitle(String title){
        // Subclasses must override this, because the base version always throws
        // NullPointerException.
        throw new NullPointerException();
    }

    protected void onSelected(){
    }

    protected void onUnselected(){
    }
    /**
     * Called by TabPagerLayout.onClick before the tab is selected; does nothing when no listener
     * is set.
     */
    protected void notifyClick() {
        if (clickListener != null) {
            clickListener.onClick(itemView);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
