/*
 * Shows one chat conversation between the logged-in user and a peer given by userId and userType,
 * in a ListView fed by ChattingListViewAdapter whose header row serves as the load-history
 * indicator. onActivityCreatedProxy must run first because it creates the views and adapter that
 * every other method uses. onInitial then reloads the list when forwarded to a new peer, or marks
 * the current peer's messages read. Chat messages arrive through onReceiveMessage, are reposted to
 * messageHandler, filtered to this conversation and appended. Read-count changes go back to the
 * activity as a what=4 message from notifyUnreadCount.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.meldavel.cms.adapter.ChattingListViewAdapter;
import com.meldavel.cms.lease.BeforeEndServiceFragment;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：聊天
 */
public class ChattingFragment extends BaseFragment implements ChattingListViewAdapter.ChattingListItemListener
{
    
    /**
     * The current peer; both start at 0, so a first forward with userId 0 and userType 0 counts as
     * the same peer and does not reload.
     */
    private int userId, userType;
    private String nickName;
    private TopBar topBar;
    private ListView listView;
    private ChattingHeader header;
    
    private ChattingListViewAdapter adapter;
    
    private DataErrorView emptyView;
    /**
     * Set by messageHandler when a message for this chat arrives while another fragment is
     * current; onInitial reads it and clears it.
     */
    private boolean needsRefresh;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_chatting, container, false);
    }
    
    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState)
    {
        super.onActivityCreatedProxy(savedInstanceState);
        
        // Views are looked up through the activity rather than this fragment's own root view.
        topBar = mActivity.findViewById(R.id.tbar_chatting_top);
        topBar.setOnTopBarClickListener(topBarListener);
        
        listView = mActivity.findViewById(R.id.lv_chatting_list);
        emptyView = mActivity.findViewById(R.id.dev_chatting_empty);
        emptyView.setErrorIcon(ContextCompat.getDrawable(mActivity, R.drawable.ic_empty_data));
        emptyView.setErrorText("暂无数据");
        emptyView.setVisibility(View.GONE);
        
        listView.setOnScrollListener(scrollListener);
        //去除ListView的下边线
        listView.setDivider(null);
        
        header = new ChattingHeader(mActivity);
        // The header is added as non-selectable and takes list position 0, so the wrapped
        // adapter's count is always one more than the number of messages.
        listView.addHeaderView(header, null, false);
        
        adapter = new ChattingListViewAdapter(mActivity);
        adapter.setOnChattingListItemListener(this);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onInitial()
    {
        super.onInitial();
        if (getTransitionMode())
        {
            Bundle bundle = getForwardData();
            if (bundle != null)
            {
                int forwardUserId = bundle.getInt("userId");
                int forwardUserType = bundle.getInt("userType");
                // A reload happens only when the forwarded peer differs from the current one;
                // returning to the same peer keeps the loaded list.
                if (forwardUserId != userId || forwardUserType != userType)
                {
                    nickName = bundle.getString("nickName");
                    topBar.setTitle(nickName);
                    
                    userId = forwardUserId;
                    userType = forwardUserType;
                    reloadMessages();
                }
                //如果不是用户自己发送的消息也未阅读; 或有之前的未读消息
                else if (needsRefresh || (getForwardData() != null && getForwardData().containsKey("unReadCount") && getForwardData().getInt("unReadCount") > 0))
                {
                    // Reached only for the same peer, when messages arrived while away
                    // (needsRefresh) or the forward bundle carries an unReadCount above 0, e.g. 3.
                    adapter.modifyReadState(userId, userType);
                }
                // Cleared on both branches, so a reload for a new peer also drops any pending
                // flag.
                needsRefresh = false;
            }
        }
        
    }
    
    public void reloadMessages()
    {
        adapter.reset(MyApplication.getInstance().getUserNo(), MyApplication.getInstance().getUserType(), userId, userType);
        header.setVisible(View.GONE);
        // getAdapter() returns the header-wrapped adapter, so with 5 messages the count is 6 and
        // position 5 is the newest message.
        listView.setSelection(listView.getAdapter().getCount() - 1);
        //判断adapter的itemCount(0是header)
        if (listView.getAdapter().getCount() <= 1)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
    }
    
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int state)
        {
            if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                // History is requested only when scrolling stops with the header row visible at
                // the top.
                if (listView.getFirstVisiblePosition() != 0 || header == null)
                {
                    return;
                }
                //加载最早的一条当前显示View的距顶值
                int index = adapter.getCount() - listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
                // Child 1 is the first message view under the header; its top offset is kept so
                // the view does not jump after older rows are inserted.
                View v = listView.getChildAt(1);
                int top = (v == null) ? 0 : v.getTop();
                //加载更多的历史数据
                adapter.getHistoryPagingData(MyApplication.getInstance().getUserNo(), MyApplication.getInstance().getUserType(), userId, userType);
                
                header.setVisible(View.GONE);
                //设置新的选中位置为第一条消息
                index = adapter.getCount() - index;
                // Example: 20 messages give index 19; if 10 older ones load, the count is 30 and
                // index becomes 11, where the old first message now sits below the header and 10
                // new rows.
                listView.setSelectionFromTop(index, top);
            }
            else if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
            {
                // The header shows as soon as the user starts dragging, before any load.
                header.setVisible(View.VISIBLE);
            }
        }
        
        @Override
        public void onScroll(AbsListView absListView, int visibleItemIndex, int visibleCount, int totalCount)
        {
            
        }
    };
    
    @Override
    public void onMonitorClick(int tag, String data)
    {
        // Only tag 1 is handled: data must be JSON with ApplyId and GravidaId; a missing key
        // returns silently and a parse error is only printed.
        if (tag == 1)
        {//处理申请单和妊娠记录
            
            try
            {
                JSONObject job = new JSONObject(data);
                if (!job.has("ApplyId") || !job.has("GravidaId"))
                {
                    return;
                }
                int applyId = job.getInt("ApplyId");
                int gravidaId = job.getInt("GravidaId");
                
                Bundle bundle = new Bundle();
                bundle.putInt("applyId", applyId);
                bundle.putInt("gravidaId", gravidaId);
                forwardFragment(BeforeEndServiceFragment.class, bundle);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            
        }
    }
    
    @Override
    public void onReceiveMessage(Message message)
    {
        // Only what == 1 carries chat messages; it is reposted as what 0 so messageHandler
        // processes the list on its own Looper's thread.
        if (message.what == 1)
        {
            //收到聊天消息
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = message.obj;
            messageHandler.sendMessage(msg);
        }
        
    }
    
    /**
     * Built with the Looper of the thread that constructs this fragment.
     */
    private Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // msg.obj is cast without a check; the sender must put a List of aidl Message objects
            // in it.
            List<com.meldavel.cms.aidl.Message> list = (List<com.meldavel.cms.aidl.Message>) msg.obj;
            
            int unReadCount = 0;
            
            int userId1 = MyApplication.getInstance().getUserNo();
            int listCount = list.size();
            for (int i = 0; i < listCount; i++)
            {
                com.meldavel.cms.aidl.Message message = list.get(i);
                
                // A message belongs here if it went from the peer to the logged-in user, or from
                // the logged-in user to the peer.
                if ((message.getFromUserId() == userId && message.getFromUserType() == userType && message.getToUserId() == userId1) || (message.getToUserId() == userId && message.getToUserType() == userType && message.getFromUserId() == userId1))
                {
                    adapter.addNewMessage(message);
                    
                    // Compares class names, so any other ChattingFragment instance counts as
                    // current; if another fragment is shown, marking read is deferred through
                    // needsRefresh.
                    if (!mActivity.getCurrentFragment().getClass().getName().equals(ChattingFragment.this.getClass().getName()))
                    {
                        needsRefresh = true;
                    }
                    else
                    {
                        //收到聊天消息时 直接更新消息状态
                        adapter.modifyReadState(MyApplication.getInstance().getUserNo(), MyApplication.getInstance().getUserType(), message.getMessageId());
                        // Counts only the messages marked read here, one per matching message.
                        unReadCount++;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            
            //滚动到最后一条消息
            listView.setSelection(listView.getAdapter().getCount() - 1);
            //判断adapter的itemCount(0是header)
            if (listView.getAdapter().getCount() <= 1)
            {
                emptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                emptyView.setVisibility(View.GONE);
            }
            // Sent even when the count is 0.
            notifyUnreadCount(unReadCount);
        }
    };
    
    /**
     * Callback from the adapter after it marks messages read; only a positive count is passed on.
     */
    @Override
    public void modifyReadStateCompteled(int messagesCount)
    {
        if (messagesCount > 0)
        {
            notifyUnreadCount(messagesCount);
        }
    }
    
    /**
     * Wraps the count under the key "Count" in a what=4 message and calls the activity's
     * receiveMessage directly, not through a Handler.
     */
    private void notifyUnreadCount(int count)
    {
        //发送未读消息更新通知
        Message newMessage = Message.obtain();
        newMessage.what = 4;
        Bundle bundle = new Bundle();
        bundle.putInt("Count", count);
        newMessage.setData(bundle);
        mActivity.receiveMessage(newMessage);
    }
    
    private TopBar.OnTopBarClickListener topBarListener = new TopBar.OnTopBarClickListener()
    {
        @Override
        public void onLeftClick(View v)
        {
            backFragment();
        }
        
        @Override
        public void onRightClick(View v)
        {
            
        }
    };
    
    @Override
    public void backFragment()
    {
        super.backFragment();
    }
    
    @Override
    public void onDetach()
    {
        super.onDetach();
        
        // Clears the NIM unread count for a P2P session named by a fixed literal account, not by
        // the current userId.
        NIMClient.getService(MsgService.class).clearUnreadCount("bhj_0000002", SessionTypeEnum.P2P);
        
    }
}
