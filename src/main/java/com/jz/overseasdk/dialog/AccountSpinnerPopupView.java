/*
 * Builds a focusable PopupWindow whose ListView shows one row per account in the list the caller
 * passes. Three listeners, set before makePopupWindow, carry the user's actions out. A row tap
 * reports the account and dismisses the window. The delete mark reports the account and removes it
 * from the passed list in place. Every dismissal, whatever its cause, calls the dismiss listener.
 * The caller's ArrayList is used directly, so deletions show in the caller's list too.
 */
package com.jz.overseasdk.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.util.ResourceIdUtil;

import java.util.ArrayList;

/**
 * Drop-down list of the saved accounts under the login dialog's account field. A tap on a row
 * picks that account and closes the list; the delete mark hands the account to the close
 * listener and takes its row out of the list.
 */
public class AccountSpinnerPopupView {
    /**
     * Width in dp, scaled by density in makePopupWindow.
     */
    private int mContentWidth;
    /**
     * Called with the tapped account just before the window is dismissed.
     */
    private IAccountPopupViewItemOnClickListener itemClickListener;
    /**
     * Called before the account's row is removed, so the listener still finds the account in the
     * list.
     */
    private IAccountPopupCloseItemOnClickListener itemCloseClickListener;
    /**
     * Called on every dismissal, including the one that follows a row tap.
     */
    private IAccountPopupViewDismissListener popupViewDismissListener;

    public interface IAccountPopupViewItemOnClickListener {
        void onItemClick(KuLocalAccountInfo localAccountInfo);
    }

    public interface IAccountPopupCloseItemOnClickListener {
        void onItemClick(KuLocalAccountInfo localAccountInfo);
    }

    public interface IAccountPopupViewDismissListener {
        void onPopupViewDismiss();
    }

    /**
     * Read once, when makePopupWindow builds the window; a later change does not resize an
     * existing window.
     */
    public void setContentWidth(int contentWidth) {
        mContentWidth = contentWidth;
    }

    public void setItemClickListener(IAccountPopupViewItemOnClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemCloseClickListener(IAccountPopupCloseItemOnClickListener listener) {
        itemCloseClickListener = listener;
    }

    public void setPopupViewDismissListener(IAccountPopupViewDismissListener listener) {
        popupViewDismissListener = listener;
    }

    public PopupWindow makePopupWindow(final Activity activity, final ArrayList<KuLocalAccountInfo> accountList) {
        ListView listView = (ListView) LayoutInflater.from(activity)
                .inflate(ResourceIdUtil.getLayoutId(activity, "ku_sdk_account_pop_list_layout"), null);
        // Example: a width of 200 on a screen with density 2.0 gives 400 pixels, and the cast
        // drops any fraction. The last argument makes the window focusable.
        final PopupWindow popupWindow = new PopupWindow(listView,
                (int) (mContentWidth * activity.getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupViewDismissListener.onPopupViewDismiss();
            }
        });
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return accountList.size();
            }

            @Override
            public Object getItem(int position) {
                return accountList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the item id.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled; a reused view is rebound below with fresh click listeners, so
                // no listener from an earlier account stays attached.
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity)
                            .inflate(ResourceIdUtil.getLayoutId(activity, "ku_sdk_account_pop_list_item_layout"), parent, false);
                }
                // Kept so the delete handler can refresh this adapter; inside the listener, this
                // would mean the OnClickListener.
                final BaseAdapter adapter = this;
                // Read at every bind, so after a deletion each remaining row is rebound to the
                // account now at its position.
                final KuLocalAccountInfo localAccountInfo = accountList.get(position);
                TextView nameTv = convertView.findViewById(ResourceIdUtil.getId(activity, "ku_game_account_text"));
                ImageView closeIv = convertView.findViewById(ResourceIdUtil.getId(activity, "ku_login_ku2_activity_account_iv"));
                nameTv.setText(localAccountInfo.getAccountName());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(localAccountInfo);
                        popupWindow.dismiss();
                    }
                });
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemCloseClickListener.onItemClick(localAccountInfo);
                        // List.remove matches by equals, and KuLocalAccountInfo does not override
                        // it, so only this very object is removed.
                        accountList.remove(localAccountInfo);
                        // Redraws the list at once; the window stays open, so several accounts can
                        // be deleted one after another.
                        adapter.notifyDataSetChanged();
                    }
                });
                return convertView;
            }
        });
        return popupWindow;
    }
}
