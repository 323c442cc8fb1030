/*
 * Shows one page of a paged file picker: each instance lists the files stored for its page number
 * in the static mFiles map, and tapping a row toggles its selection. The page number travels
 * through the fragment arguments set in newInstance, and mFiles must be filled before
 * onActivityCreated runs. Each toggle flips the bean's checked flag and adjusts the static
 * sendNum, which every page shares. It then reports the new total to the hosting
 * CustomFileBrowserActivity.
 */
package com.netease.nim.uikit.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.CustomFileBean;
import com.netease.nim.uikit.common.activity.CustomFileBrowserActivity;
import com.netease.nim.uikit.common.adapter.CustomFileAdapter;

import java.util.List;
import java.util.Map;

public class CustomFileBrowserFragment extends TFragment {

    private RecyclerView mRecyclerView;
    private LinearLayout mLlEmpty;
    private CustomFileAdapter mFileAdapter;
    int mPager;

    protected View rootView;

    /**
     * Create instances here so the "pager" argument exists, because onActivityCreated reads
     * getArguments() without a null check.
     */
    public static CustomFileBrowserFragment newInstance(int pager) {
        Bundle bundle = new Bundle();
        bundle.putInt("pager", pager);
        CustomFileBrowserFragment fragment = new CustomFileBrowserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.custom_file_browser_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = findView(R.id.rv);
        mLlEmpty = findView(R.id.ll_empty);
        mLlEmpty.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mFileAdapter = new CustomFileAdapter(null);
        mRecyclerView.setAdapter(mFileAdapter);

        // mFiles may not hold a list for this page yet, or may be null. Either gives a null list,
        // which this adapter version may treat as empty.
        mPager = getArguments().getInt("pager");
        mFileAdapter.setNewData(mFiles == null ? null : mFiles.get(mPager));
        mLlEmpty.setVisibility(mFileAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);

        mFileAdapter.setOnItemClickListener((adapter, view, position) -> {
            CustomFileBean customFileBean = mFiles.get(mPager).get(position);
            // A missing or unreadable file cannot be selected; a no-permission toast is shown and
            // the count stays unchanged.
            if (customFileBean.getFile().exists() && customFileBean.getFile().canRead()) {
                boolean selected = customFileBean.isChecked();
                customFileBean.setChecked(!selected);
                // Rebinds the rows so convert redraws the check marker.
                mFileAdapter.notifyDataSetChanged();
                // The count spans all pages: checking two files on page 0 and one on page 1 gives
                // 3. The host must be a CustomFileBrowserActivity for the cast that follows.
                if (!selected) {
                    sendNum++;
                } else {
                    sendNum--;
                }
                ((CustomFileBrowserActivity) getActivity()).upDataSendNum(sendNum);
            } else {
                ToastHelper.showToast(getContext(), "没有权限");
            }
        });
    }

    /**
     * Static, so the selected total outlives any single fragment; nothing here resets it.
     */
    public static int sendNum;
    /**
     * Maps each page number to its file list, shared by all instances and filled from outside.
     */
    public static Map<Integer, List<CustomFileBean>> mFiles;


}
