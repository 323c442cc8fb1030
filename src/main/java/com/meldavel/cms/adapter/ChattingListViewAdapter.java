/*
 * Shows one conversation's messages in a list, backed by an in-memory LinkedList filled page by
 * page from MessageDao. reset clears the list and loads the first page. Later getHistoryPagingData
 * calls use the current record count as the query offset and push each page onto the front. They
 * then mark the conversation read and report the updated count to the registered
 * ChattingListItemListener. getView binds a recycled holder and adds a minute-resolution date
 * header above a row when its time differs from the row before. It also turns a message's extra
 * data into a clickable monitor icon, whose tag onClick parses back into the listener's
 * onMonitorClick.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavel.cms.MyApplication;
import com.meldavel.cms.R;
import com.meldavel.cms.aidl.Message;
import com.meldavel.cms.db.MessageDao;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.DateUtil;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息会话界面——会话列表Adapter<br>
 * 
 */
public class ChattingListViewAdapter extends BaseAdapter implements View.OnClickListener
{
	/**
	 * 交谈信息集合
	 */
	private LinkedList<Message> mChattingRecords;
	
	
	private Context mContext;
	
	/**
	 * 交谈消息数据库操作类
	 */
	private MessageDao mMessageDbHelper;
	
	private LayoutInflater mInflater;
	/**
	 * Receives both monitor-icon clicks and read-state results; either callback is skipped while
	 * this is null.
	 */
	private ChattingListItemListener mChattingListItemClick;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ChattingListViewAdapter(Context context)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mMessageDbHelper = new MessageDao();
		mChattingRecords= new LinkedList<Message>();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public int getCount()
	{
		return null == mChattingRecords ? 0 : mChattingRecords.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The position must be within mChattingRecords; this record supplies the date header,
		// icon, text and extra data for the row.
		Message record = mChattingRecords.get(position);
		
		ChattingItemHolder itemHolder = null;
		if (convertView == null)
		{
			// 加载layout
			convertView = mInflater.inflate(R.layout.lv_chatting_item_msg_text_left, null);
			itemHolder = new ChattingItemHolder();
			// 实例化其中的控件
			itemHolder.headPortrait = (ImageView) convertView.findViewById(R.id.iv_chatting_left_headportrait);
			itemHolder.contentText = (TextView) convertView.findViewById(R.id.tv_chatting_left_text);
			itemHolder.monitorIcon = (ImageView) convertView.findViewById(R.id.iv_chatting_left_monitor);
			itemHolder.holderLayout = (LinearLayout) convertView.findViewById(R.id.llyt_chatting_left_holder);
			
			// 保存控件实例
			convertView.setTag(itemHolder);
		}
		else
		{
			// 重用缓存的控件
			itemHolder = (ChattingItemHolder) convertView.getTag();
		}
		// The same dimension serves as the date header's bottom margin and as the first row's top
		// margin.
		int bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.message_chatting_item_date_margin_bottom);
		//设置时间控件
		setDateTop(itemHolder, position, bottomMargin);

		// 设置头像
		Drawable headDrawable = null;
		// Only sender types 4 and 5 get an icon; any other type leaves headDrawable null, which
		// clears whatever image a recycled row showed.
		switch (record.getFromUserType())
		{
			case 4://监广
				headDrawable = mContext.getResources().getDrawable(R.drawable.ic_msg_monitor);
				break;
			case 5://系统
				headDrawable = mContext.getResources().getDrawable(R.drawable.contact_bhj);
				break;
		}
		itemHolder.headPortrait.setImageDrawable(headDrawable);
		// 设置交谈内容
		itemHolder.contentText.setText(record.getContent());
		// The icon shows only when the extra data type is zero or above and the extra data is
		// non-empty, and the tag packs both as "type|data" for onClick. The else branch clears the
		// tag and listener so a recycled row does not keep a previous message's target.
		if(record.getExtraDataType() > -1 && !TextUtils.isEmpty(record.getExtraData())){
			itemHolder.monitorIcon.setTag((record.getExtraDataType() + "|" + record.getExtraData()));
			itemHolder.monitorIcon.setOnClickListener(this);
			itemHolder.monitorIcon.setVisibility(View.VISIBLE);
		}else {
			itemHolder.monitorIcon.setTag(null);
			itemHolder.monitorIcon.setOnClickListener(null);
			itemHolder.monitorIcon.setVisibility(View.GONE);
		}
		
		//设置布局的marginTop
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemHolder.holderLayout.getLayoutParams();
		// The margin is reassigned on every bind because views are recycled: a view reused from
		// row 0 at row 5 goes back to a zero top margin.
		if (position == 0)
		{
			layoutParams.topMargin = bottomMargin;
		}
		else
		{
			layoutParams.topMargin = 0;
		}
		itemHolder.holderLayout.setLayoutParams (layoutParams);

		return convertView;
	}
	/**
	 * 显示时间顶部时间view
	 * @param itemHolder
	 * @param position
	 * @param bottomMargin
	 */
	private void setDateTop(ChattingItemHolder itemHolder, int position, int bottomMargin) {
		// The header is shown when the formatted minute differs from the row before, for the first
		// row (preDateStr is null), and when there is a single record. For example, messages sent
		// at 10:05:10 and 10:05:50 format to the same minute, so the second row hides its header.
		int jsize = mChattingRecords.size();
		String currentDateStr = DateUtil.formatDate(new Date(mChattingRecords.get(position).getSendTime()), "yyyy-MM-dd HH:mm");
		View dateTopView = itemHolder.holderLayout.findViewById(R.id.llyt_chatting_item_datetop);
		String preDateStr = null;
		if (position > 0)
		{
			Date preDate = new Date(mChattingRecords.get(position - 1).getSendTime());
			preDateStr = DateUtil.formatDate(preDate, "yyyy-MM-dd HH:mm");
		}
		if (!currentDateStr.equals(preDateStr) || preDateStr == null || jsize == 1)
		{
			// The header view is inflated once per row view and inserted at index 0 of
			// holderLayout; on later binds it is found again by id and only toggled.
			if (dateTopView == null)
			{
				dateTopView = mInflater.inflate(R.layout.lv_chatting_item_datetop, null);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.bottomMargin = bottomMargin;
				itemHolder.holderLayout.addView (dateTopView ,0, layoutParams);
			}
			else
			{
				dateTopView.setVisibility(View.VISIBLE);
			}
			
			TextView dateTimeText = (TextView) dateTopView.findViewById(R.id.tv_chatting_item_datetop);
			dateTimeText.setText(currentDateStr);
		}
		else
		{
			if (dateTopView != null)
			{
				dateTopView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 添加一条消息到会话列表
	 * @param message
	 */
	 public void addNewMessage(Message message)
	 {
	 	// Appends without refreshing; the row appears after the next notifyDataSetChanged.
	 	mChattingRecords.addLast(message);
	 }
	 
	 public void reset(int fromUserNo,int fromUserType,int toUserNo,int toUserType)
	 {
		 // Clearing first makes the following query start at offset 0.
		 mChattingRecords.clear();
		 //加载一页数据
		 getHistoryPagingData(fromUserNo, fromUserType, toUserNo, toUserType);
	 }

	/**
	 * 获取更多的历史数据
	 */
	public void getHistoryPagingData(int fromUserNo,int fromUserType,int toUserNo,int toUserType)
	{
		// The current record count is the offset, so each call fetches the page after the rows
		// already held; a null or empty page leaves both the list and the read state untouched.
		List<Message>list = mMessageDbHelper.queryMessages(fromUserNo, fromUserType, toUserNo, toUserType, mChattingRecords.size(), MyApplication.getInstance().getGlobalPageSize());
		if(list != null && list.size() > 0){
			//分页
			paging(list);
			//修改全部消息为已读取状态
			modifyReadState(toUserNo,toUserType);
		}
	}
	/**
	 * 分页
	 * @param list
	 */
	private void paging(List<Message>list) {
		Message message;
		int size = list.size();
		for (int i = 0; i <size ; i++) {
			message = list.get(i);
			// Each message is pushed onto the front in turn, so the page's order is reversed ahead
			// of the existing rows: page [A, B, C] before [D] gives [C, B, A, D].
			mChattingRecords.addFirst(message);
		}
		notifyDataSetChanged();
	}
	/** 修改会话消息的状态为已读取
	 * @param fromUserID
	 * @param fromUserType
	 */
	public void modifyReadState(int fromUserID , int fromUserType , String messageID)
	{
		// Marks one message, picked by sender and message ID, as read; it neither refreshes the
		// list nor calls the listener.
		mMessageDbHelper.setMessageReadState(fromUserID, fromUserType, messageID, true);
	}

	/**
	 *  修改全部字段为已读状态
	 * @param friendNo
	 * @param friendType
	 */
	public void modifyReadState(int friendNo,int friendType)
	{
		// Updates the stored rows between the signed-in user, taken from MyApplication, and the
		// given friend, then passes the count MessageDao returns to modifyReadStateCompteled.
		int count = mMessageDbHelper.updateReadState(MyApplication.getInstance().getUserNo(),MyApplication.getInstance().getUserType(),friendNo, friendType, true);
		if(mChattingListItemClick != null){
			mChattingListItemClick.modifyReadStateCompteled(count);
		}
	}
	
	/**
	 * 设置交谈信息listitem点击事件监听
	 * @param l
	 */
	public void setOnChattingListItemListener(ChattingListItemListener l)
	{
		this.mChattingListItemClick = l;
	}
	
	public interface ChattingListItemListener
    {
		/** 点击监护图标时回调
		 * @param deviceType
		 * @param deviceAccount
		 */
		public void onMonitorClick(int deviceType ,String deviceAccount);
		/**修改会话消息的状态时回调
		 * @param unReadCount
		 */
		public void modifyReadStateCompteled(int unReadCount);
    }
	/**
	 * Cached child views, stored as the row view's tag so that recycled rows skip findViewById.
	 */
	private static class ChattingItemHolder{

		LinearLayout holderLayout;
		ImageView headPortrait;
		TextView contentText;
		ImageView monitorIcon;
	}
	@Override
	public void onClick(View view) {
		if(mChattingListItemClick != null){
			if(view.getTag() != null && !ClickUtil.isFastClick()){
				// The tag is split on a literal pipe: the first part is parsed as the device type
				// and the second is passed as the account, so an extra-data value containing a
				// pipe reaches the listener only up to that pipe. Clicks are dropped while
				// ClickUtil.isFastClick() returns true.
				String[] split = view.getTag().toString().split("\\|");
				mChattingListItemClick.onMonitorClick(Integer.valueOf(split[0]),split[1]);
			}
		}
	}
}
