/*
 * Lists cached login accounts for the account switcher, and each row shows an account name and a
 * delete icon. Deleting removes the account from the UserCacheDao store and from the list passed
 * to the constructor. It then tells the two optional listeners, set through their setters, that
 * the list height changed and, once no account is left, that the last one is gone.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.db.UserCacheDao;
import com.meldavel.cms.entity.CacheUser;
import com.meldavel.framework.util.ToastUtil;

import java.util.List;

/**
 * <p>Description:历史账号列表的Adapter</p>
 *
 */
public class SwitchAccountAdapter extends BaseAdapter{
	
	private Context mContext;
	List<CacheUser> mListView;
	/**
	 * Each row's account text copies this layout's current height so the rows line up with it.
	 */
	private LinearLayout mPasswordHeight;
	private ClearAccountListener mClearAccountListener;	//删除账号之后 通知列表高度变化
	private SwitchAccountListener mSwitchAccountListener;
	
	public SwitchAccountAdapter(Context context,LinearLayout passwordHeight,List<CacheUser> listview) {
		mContext = context;
		mPasswordHeight = passwordHeight;
		mListView = listview;
	}
	
	@Override
	public int getCount() {
		return mListView.size();
	}

	@Override
	public Object getItem(int position) {
		return mListView.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View view = LayoutInflater.from(mContext).inflate(R.layout.lv_switchaccount_item, null);
		TextView account_tv = (TextView) view.findViewById(R.id.tv_switch_account_account);
		LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.rl_switch_account_item_view);
		ImageView clearAccount = (ImageView) view.findViewById(R.id.iv_switch_account_clear);
		account_tv.setHeight(mPasswordHeight.getHeight());
		account_tv.setGravity(Gravity.CENTER_VERTICAL);
		final CacheUser cu = mListView.get(position);
		String account = cu.getAccount();
		account_tv.setText(account);
		// The listener captures this row's position as it stood when the row was bound. The
		// notifyDataSetChanged at the end rebinds the rows, so later clicks see the shifted
		// positions.
		clearAccount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String account = mListView.get(position).getAccount();
				UserCacheDao userDao = new UserCacheDao();
				userDao.deleteByAccount(account);
				mListView.remove(position);//listview并没有刷新
				// Both listeners stay null until their setters are called, so each call is
				// guarded.
				if (mClearAccountListener != null) {
					mClearAccountListener.onListViewHeightChanged();//更新ListView的高度
				}
				// The emptiness check runs after the removal, so deleting the only remaining
				// account (size 1 to 0) fires onClearLastAccount.
				if (mListView.size() == 0&&mSwitchAccountListener!=null) {
					mSwitchAccountListener.onClearLastAccount();
				}
				ToastUtil.show("删除成功");
				notifyDataSetChanged();//删除之后,listview刷新
			}
		});
		return view;
	}
	
	public void setClearAccountListener(ClearAccountListener l) {
		mClearAccountListener = l;
	}
	
	public void setSwitchAccountListener(SwitchAccountListener l) {
		mSwitchAccountListener = l;
	}

	/** 切换账户的 清空账号的回调监听 */ 
	public interface ClearAccountListener {
		
		public void onListViewHeightChanged();
	}
	
	public interface SwitchAccountListener{
	    public void onClearLastAccount();
	}
}
