/*
 * Shows fixed function entries in a contact list. Each row is bound to one of four static FuncItem
 * constants, and refresh compares the bound item by reference to choose a label and icon. inflate
 * must run before refresh because it caches the views that refresh writes to. FuncItem.provide
 * builds the entries that are fed to the contact adapter.
 */
package com.meldavel.module_nim.viewholdeer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.module_nim.R;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FuncViewHolder extends AbsContactViewHolder<FuncViewHolder.FuncItem> {
    private TextView funcName;
    private ImageView image;
    private TextView unreadNum;

    @Override
    public View inflate(LayoutInflater layoutInflater) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied here. The returned view becomes the row.
        View inflate = layoutInflater.inflate(R.layout.func_contacts_item,null);
        image = (ImageView) inflate.findViewById(R.id.img_head);

        funcName = (TextView) inflate.findViewById(R.id.tv_func_name);
        unreadNum = (TextView) inflate.findViewById(R.id.tab_new_msg_label);
        return inflate;
    }

    @Override
    public void refresh(ContactDataAdapter contactDataAdapter, int position, FuncItem item) {

        // Matching uses reference equality against the static constants. A FuncItem that is not
        // one of them matches no branch, and a reused row then keeps its previous text and icon.
        if (item == FuncItem.TEAM) {
            funcName.setText("示例团队");
            image.setImageResource(R.drawable.ic_msg_bhj_team);

        }else if(item == FuncItem.SECRETARY){
            funcName.setText("讨论组");
            image.setImageResource(R.drawable.ic_msg_secretary);

        }else if(item == FuncItem.MONITOR){
            funcName.setText("监护卫士");
            image.setImageResource(R.drawable.ic_msg_monitor);

        }else if(item == FuncItem.SERVICE){
            funcName.setText("客服小贝");
            image.setImageResource(R.drawable.ic_msg_service);
        }
    }

    /**
     * The four constants are package-visible singletons. The reference checks in refresh and
     * handle depend on callers passing these exact objects.
     */
    public final static class FuncItem extends AbsContactItem{
        final static FuncItem TEAM = new FuncItem();
        final static FuncItem MONITOR = new FuncItem();
        final static FuncItem SERVICE = new FuncItem();
        final static FuncItem SECRETARY = new FuncItem();

        /**
         * A new mutable list is built on each call, in the order TEAM, MONITOR, SERVICE. It is
         * typed as AbsContactItem so it can sit in the adapter alongside other contact items.
         */
        public static List<AbsContactItem> provide(){
            List<AbsContactItem> items = new ArrayList<>();
            items.add(TEAM);
            items.add(MONITOR);
            items.add(SERVICE);
            return items;
        }

        public static void handle(Context context, AbsContactItem item){
            if (item ==TEAM){
            }else if (item ==SECRETARY){
            }
            else if (item ==MONITOR){
            }
            else
                if (item == SERVICE){
            }

        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public String belongsGroup() {
            return null;
        }
    }
}
