/*
 * Shows a cover panel with copy-name, recheck and cancel buttons, and reports taps to one
 * OnGravidaNameOperateListener. The panel view is inflated and wired on the first show() and
 * reused afterwards. Copy and recheck act only when a listener is set: they hide the cover, send
 * onReadyClose, and then send the action callback. Cancel hides the cover whether or not a
 * listener is set.
 */
package com.meldavel.cms.business.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meldavel.cms.R;
import com.meldavel.framework.view.CoverView;

/**
 * 孕妇姓名操作
 */
public class GravidaNameOperate implements View.OnClickListener
{
    private Context context;
    /**
     * Stays null until the first show(), and its null state is what marks the panel as not yet
     * built.
     */
    private ViewGroup contentView;
    private CoverView coverView;
    private Button recheckButton;
    private OnGravidaNameOperateListener listener;

    public GravidaNameOperate(Context context, CoverView coverView)
    {
        this.context = context;
        this.coverView = coverView;
    }

    public void show()
    {
        if (this.contentView == null)
        {
            this.contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cover_child_gravida_name_operate, null);
            this.coverView.setItems(this.contentView);
            // Showing is queued on the cover view instead of done at once, so it runs on a later
            // pass after the new items are set.
            this.coverView.post(() -> showCover());
            this.setupListeners();
        }
        else
        {
            this.coverView.show();
        }
    }

    private void showCover() {
        this.coverView.show();
    }

    private void setupListeners()
    {
        this.coverView.setOnViewChangeListener(viewChangeListener);
        this.contentView.findViewById(R.id.btn_cover_child_gravida_copyname).setOnClickListener(this);
        // Only set here, so setRecheckText must not be called before the first show().
        this.recheckButton = (Button) this.contentView.findViewById(R.id.btn_cover_child_gravida_recheck);
        this.recheckButton.setOnClickListener(this);
        this.contentView.findViewById(R.id.btn_cover_child_gravida_operate_cancel).setOnClickListener(this);
    }
    
    public void setRecheckText(String content){
        this.recheckButton.setText(content);
    }

    /**
     * Forwards the cover's own close notice to the listener, so a close started by the cover also
     * reaches onReadyClose.
     */
    private CoverView.ViewChangeListener viewChangeListener = new CoverView.ViewChangeListener()
    {
        @Override
        public void onReadyClose()
        {
            if (listener != null)
            {
                listener.onReadyClose();
            }
        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_cover_child_gravida_operate_cancel:
            this.dismiss(true);
            break;
        case R.id.btn_cover_child_gravida_copyname:
            this.onCopy();
            break;
        case R.id.btn_cover_child_gravida_recheck:
            this.onRecheck();
            break;
        default:
            break;
        }
    }
    
    private void onRecheck()
    {
        if (this.listener != null)
        {
            // dismiss(true) runs first, so the listener hears onReadyClose before onSetRechecked;
            // onCopy keeps the same order.
            this.dismiss(true);
            this.listener.onSetRechecked();
        }
    }

    private void onCopy()
    {
        if (this.listener != null)
        {
            this.dismiss(true);
            this.listener.onCopyName();
        }
    }

    public void dismiss(boolean withCallback)
    {
        if (withCallback && this.listener != null)
        {
            this.listener.onReadyClose();
        }
        if (this.coverView != null)
        {
            this.coverView.hide();
        }
    }

    public void setListener(OnGravidaNameOperateListener listener)
    {
        this.listener = listener;
    }

    public interface OnGravidaNameOperateListener
    {
        public void onCopyName();

        public void onSetRechecked();

        public void onCancel();

        public void onReadyClose();
    }

}
