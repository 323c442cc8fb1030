/*
 * Shows a fixed contacts list of five groups, indexed 0 to 4, with pinned group headers and an
 * alphabet side bar. Groups whose item reports isHasSearch open a search sheet. The last sheet
 * result for each index is kept in searchResults and handed back when the sheet reopens. Other
 * groups with index 3 or 4 load their members directly from User/GetList. Row taps and taps on the
 * pinned header both route to onRowClick or openSearch, which load, expand or collapse a group, or
 * open a member's profile. Every loader ends by calling adapter.updateSubItems with the group's
 * number, passing null on empty results or on error.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.ContactsItemAdapter;
import com.meldavel.cms.entity.ContactsItem;
import com.meldavel.cms.entity.GravidaSearchResult;
import com.meldavel.cms.view.sortlistview.MyContactsInfo;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.stickylistheaders.AlphabetView;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.library.net.ResponseErrorHandler;
import com.meldavel.volley.EmptyResponseListener;
import com.meldavel.volley.VolleyRequestBuilder;
import com.meldavel.module_nim.ui.UserProfileActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectContactsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private AlphabetView alphabetView;
    private ContactsItemAdapter adapter;
    private PinnedHeaderItemDecoration itemDecoration;
    private GravidaSearchSheetFragment searchFragment;

    private LoadingDialogFragment loadingDialog;

    /**
     * Keyed by group index; the stored result prefills the search sheet when it is opened again
     * for that group.
     */
    private Map<Integer, GravidaSearchResult> searchResults = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_contacts2, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initView();
    }

    private void initView() {
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "正在加载",
                getResources().getColor(R.color.head_background), getResources().getDimensionPixelSize(R.dimen.dialog_loading_width),  true);

        TopBar topSelectContact = (TopBar) findView(R.id.tb_contact);
        topSelectContact.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                backFragment();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        recyclerView = (RecyclerView) findView(R.id.rv_contact);
        alphabetView = (AlphabetView) findView(R.id.alphabet_View);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The pinned copy of a header gets clicks on the search icon and the row root. The clicked
        // view id arrives as viewType and picks the handler.
        itemDecoration = new PinnedHeaderItemDecoration.Builder(0)
                .setDividerId(R.drawable.divider)
                .setClickIds(R.id.iv_search, R.id.item_root)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View itemView, int viewType, int position) {
                        if (viewType == R.id.iv_search) {
                            openSearch(position);
                        } else if (viewType == R.id.item_root) {
                            onRowClick(position);
                        }
                    }
                }).create();
        recyclerView.addItemDecoration(itemDecoration);
        // Starts with no data; the five groups from buildContacts are added right after.
        adapter = new ContactsItemAdapter(null);
        recyclerView.setAdapter(adapter);

        ArrayList<MultiItemEntity> data = buildContacts();
        adapter.addData(data);

        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // Expanding shows the alphabet bar only when the group has more than 15 children: 16 shows
        // it, 15 hides it. Collapsing through collapseRow hides it again.
        adapter.setCallback(new ContactsItemAdapter.Callback() {
            @Override
            public void onExpand(int position) {
                ContactsItem item = (ContactsItem) adapter.getItem(position);
                if (item.getSubItems() != null && item.getSubItems().size() > 15) {
                    alphabetView.setVisibility(View.VISIBLE);
                } else {
                    alphabetView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCollapse(int position) {

            }
        });

        alphabetView.setOnAlphabetChangedListener(this::filterByLetter);
        // Header drawing is switched off by onRowClick. This listener turns it back on as soon as
        // the user starts dragging; the other scroll states are ignored.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    return;
                }

                if (!itemDecoration.isDisableDrawHeader()) {
                    return;
                }

                itemDecoration.disableDrawHeader(false);
            }
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onRowClick(position);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_search) {
            openSearch(position);
        }
    }

    /**
     * Re-enables pinned headers, then asks the adapter to scroll to the header for the chosen
     * letter.
     */
    private void filterByLetter(String character, int sideIndex) {
        itemDecoration.disableDrawHeader(false);
        adapter.scrollToHeader(character);
    }

    private void openSearch(int position) {
        ContactsItem contact = (ContactsItem) adapter.getItem(position);
        showGravidaSearch(contact.getIndex());
    }

    private void onRowClick(int position) {
        // Pinned-header drawing is turned off for each tap and stays off until the next drag or
        // letter pick.
        itemDecoration.disableDrawHeader(true);
        MultiItemEntity entity = adapter.getItem(position);
        if (entity instanceof ContactsItem) {
            ContactsItem contact = (ContactsItem) entity;
            // A searched group with no children is loaded again. One that already has children
            // toggles: expanded groups collapse, collapsed groups expand.
            if (contact.isSearched()) {
                if (contact.getSubItems() == null || contact.getSubItems().size() == 0) {
                    loadSubItems(contact);
                } else {
                    if (contact.isExpanded()) {
                        // The group is scrolled to the top with offset 0, and the collapse is
                        // posted 10 ms later so it runs on a later pass of the message loop than
                        // the scroll request.
                        recyclerView.scrollToPosition(position);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(position, 0);
                        recyclerView.postDelayed(() -> collapseRow(position), 10);
                    } else {
                        adapter.expandGroup(position);
                    }
                }
            } else {
                // A group never searched goes straight to loading.
                loadSubItems(contact);
            }
        } else if (entity instanceof MyContactsInfo) {
            MyContactsInfo info = (MyContactsInfo) entity;
            // Header entries inside a group do nothing; a member entry opens UserProfileActivity
            // with its chat id.
            if (!info.isHeader) {
                UserProfileActivity.start(getContext(), info.getChatId());
            }
        }
    }

    private void collapseRow(int position) {
        adapter.collapse(position);
        // -1 clears the adapter's selected row.
        adapter.setSelectedIndex(-1);
        alphabetView.setVisibility(View.GONE);
    }

    private void loadSubItems(ContactsItem contact) {
        // Groups that report isHasSearch open the sheet. Otherwise index 3 requests userType "3"
        // and index 4 requests userType "2". Any other index loads nothing.
        if (contact.isHasSearch()) {
            showGravidaSearch(contact.getIndex());
        } else {
            Map<String, String> params = new HashMap<>();
            String requestUrl = ApiUrls.getPrimaryUrl("User/GetList");
            if (contact.getIndex() == 3) {
                params.put("userType", "3");
                loadContactList(requestUrl, params, 3);
            } else if (contact.getIndex() == 4) {
                params.put("userType", "2");
                loadContactList(requestUrl, params, 4);
            }
        }
    }

    private void showGravidaSearch(int index) {
        // Only indices 0 to 2 can open the sheet; for example, index 3 returns at once.
        if (index > 2) {
            return;
        }

        GravidaSearchResult result = searchResults.get(index);
        if (result == null) {
            searchFragment = GravidaSearchSheetFragment.newInstance(index);
        } else {
            searchFragment = GravidaSearchSheetFragment.newInstance(index, result);
        }
        searchFragment.show(getChildFragmentManager(), "");
        // The callback is attached after show. Each result is stored and loaded under the index
        // the sheet was opened for.
        searchFragment.setCallback(result1 -> {
            onSearchResult(index, result1);
        });
    }

    private void onSearchResult(int column, GravidaSearchResult result) {
        // The result is stored before loading, so it is reused on reopen even if the load then
        // fails.
        searchResults.put(column, result);
        Map<String, String> params = new HashMap<>();

        // getTpye 0 loads hospital staff into group 0, 1 loads the filtered gravida list into
        // group 1, and 2 loads the hospital's doctors into group 2. Other values are stored, but
        // nothing is loaded.
        if (result.getTpye() == 0) {
            loadHospitalStaff(result.getHospitalId());
        } else if (result.getTpye() == 1) {
            params.put("hospitalId", String.valueOf(result.getHospitalId()));
            params.put("gravidaId", result.getGravidaId());
            params.put("gravidaName", result.getGravidaName());
            params.put("doctorId", result.getDoctorId());
            params.put("weeks", result.getWeeks());
            params.put("gravidaState", result.getGravidaState());
            // The boolean filter is sent as "1" or "0".
            params.put("monitorState", result.isMonitorState() ? "1" : "0");

            String requestUrl = ApiUrls.getPrimaryUrl("Gravida/GetListForHospital");
            loadContactList(requestUrl, params, 1);
        } else if (result.getTpye() == 2){
            params.put("hospitalId", String.valueOf(result.getHospitalId()));
            String requestUrl = ApiUrls.getPrimaryUrl("User/GetDoctorList");
            loadContactList(requestUrl, params, 2);
        }
    }

    /**
     * The index of each group equals its place in this list, and the loaders reuse those numbers
     * when calling updateSubItems.
     */
    private ArrayList<MultiItemEntity> buildContacts() {
        ArrayList<MultiItemEntity> contacts = new ArrayList<>();
        contacts.add(new ContactsItem(R.drawable.ic_contacts_zhudian, "远程胎监师", 0, true));
        contacts.add(new ContactsItem(R.drawable.ic_contacts_gravida, "孕妇", 1, true));
        contacts.add(new ContactsItem(R.drawable.ic_contacts_doctor, "医生", 2, true));
        contacts.add(new ContactsItem(R.drawable.ic_contacts_kefu, "客服", 3, false));
        contacts.add(new ContactsItem(R.drawable.ic_contacts_watch_doctor, "值班医生", 4, false));
        return contacts;
    }

    private void loadHospitalStaff(int hospitalId) {
        // Guarded so the dialog is not shown a second time while it is already attached.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getChildFragmentManager(), "", "正在加载");
        }
        String requestUrl = ApiUrls.getPrimaryUrl("Hospital/GetHospitalForNurse");
        Map<String, String> params = new HashMap<>();
        params.put("hospitalId", String.valueOf(hospitalId));
        VolleyRequestBuilder<MyContactsInfo> builder = new VolleyRequestBuilder<>();
        builder.setUrl(requestUrl)
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(new EmptyResponseListener<MyContactsInfo>() {
                    @Override
                    public void onResponse(MyContactsInfo response) {
                        super.onResponse(response);
                        loadingDialog.dismiss();
                        // A null reply or a result of 0 toasts that no contact was found and
                        // clears group 0. Otherwise the single staff object becomes group 0's only
                        // child.
                        if (response == null || response.getResult() == 0) {
                            ToastUtil.show("您搜索的条件暂无联系人");
                            adapter.updateSubItems(0, null);
                        }else {
                            List<MyContactsInfo> subItems = new ArrayList<>();
                            subItems.add(response);

                            adapter.updateSubItems(0, subItems);
                        }
                    }
                })
                .setErrorListener(new ResponseErrorHandler() {
                    @Override
                    public void onError(int errorType, VolleyError error) {
                        super.onError(errorType, error);
                        loadingDialog.dismiss();
                        ToastUtil.showToast("加载失败");
                        adapter.updateSubItems(0, null);
                    }
                })
                .get(mActivity, new TypeToken<MyContactsInfo>() {}.getType());
    }


    /**
     * Unlike loadHospitalStaff, this shows the dialog with no isAdded check. A null or empty list,
     * or any error, clears the target group with null.
     */
    private void loadContactList(String requestUrl, Map<String, String> params, int position) {
        loadingDialog.show(getChildFragmentManager(), "", "正在加载");
        VolleyRequestBuilder<List<MyContactsInfo>> builder = new VolleyRequestBuilder<>();
        builder.setUrl(requestUrl)
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(new EmptyResponseListener<List<MyContactsInfo>>() {
                    @Override
                    public void onResponse(List<MyContactsInfo> response) {
                        super.onResponse(response);
                        loadingDialog.dismiss();
                        if (response == null || response.size() == 0) {
                            ToastUtil.show("您搜索的条件暂无数据");
                            adapter.updateSubItems(position, null);
                        } else {
                            adapter.updateSubItems(position, response);
                        }
                    }
                })
                .setErrorListener(new ResponseErrorHandler() {
                    @Override
                    public void onError(int errorType, VolleyError error) {
                        super.onError(errorType, error);
                        loadingDialog.dismiss();
                        ToastUtil.showToast("加载失败");
                        adapter.updateSubItems(position, null);
                    }
                })
                .get(mActivity, new TypeToken<List<MyContactsInfo>>() {}.getType());
    }
}
