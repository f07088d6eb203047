/*
 * Shows a paged list of past matches fetched over TCP, and starts a video call to a listed user
 * once that user's cover media is resolved. On resume the fragment registers itself with
 * MsgService under TAG and triggers an auto refresh, whose onRefresh resets page to 0 and requests
 * it, while onLoadMore requests the current page. Replies reach ResWithData, which handles only
 * those whose targetImpl contains TAG, switches to the UI thread, ends the spinner and hands lists
 * to loadData to replace or append rows. A call tap stores the row and sets isRequest; the
 * following cover reply picks a video or picture, resolves a local path or starts a download, then
 * starts the call.
 */
package com.code.batlite.fragment.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorbenix.StrangerFinder;
import lorbenix.UsersMid;

import com.blankj.utilcode.util.NetworkUtils;
import com.code.batlite.R;
import com.code.batlite.activity.HaloMainActivity;
import com.code.batlite.adapter.MatchHistoryAdapter;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.base.BaseFragment;
import com.code.batlite.service.MsgService;
import com.code.batlite.service.RtcEngineManager;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.code.data.sql.sqlbean.MatchHistoryBean;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.data.sql.sqlhelper.UserFriendsHelper;
import com.code.library.utils.DialogUtils;
import com.code.library.utils.LogUtil;
import com.code.library.utils.S3CommonHelper;
import com.code.library.utils.S3OSSHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HistoryAllFragment extends BaseFragment implements MsgService.ResDataListener, DialogUtils.IDialogTimeOut {
    public static final String TAG = "HistoryAllFragment";
    /**
     * True while the pending request came from pull-to-refresh; completeRefreshOrLoadMore reads it
     * to end the matching spinner.
     */
    private boolean mDownRefrsh = false;
    /**
     * Next page index to request; reset to 0 on refresh and advanced only when a non-empty list
     * arrives.
     */
    private int page = 0;
    /**
     * Chooses whether the next reply appends (load more) or replaces the rows (refresh).
     */
    private boolean isMore = false;
    private RecyclerArrayAdapter<MatchHistoryBean> adapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefresh;
    private LinearLayout llEmpty;
    private TextView tvFindMore;
    private MatchHistoryAdapter mHolder;
    private View view;
    /**
     * Row whose call button was last tapped; read when the cover reply arrives.
     */
    private MatchHistoryBean matchHistoryBean;
    /**
     * Set in ResWithData: 2 for a store video, 1 for a picture, 0 for no cover.
     */
    private int cCover_type = 0;
    private String cCover_url = "";
    /**
     * Set when a cover request is sent from a row tap, so that only a cover reply following a tap
     * starts a call.
     */
    private boolean isRequest = false;


    @Override
    public View initView() {
        return null;
    }

    @Override
    public View initData() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_match_history, container, false);
        LogUtil.d(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here because onCreateView only inflated and stored the root.
        mInitView(view);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // Registered on every resume because onStop closes this listener.
        MsgService.setDataListener(this, TAG);
        if (NetworkUtils.isConnected()) {
            LogUtil.d(TAG, "network is ok, load server data");
            // autoRefresh fires onRefresh, so each resume reloads from page 0.
            startLoading();
        } else {
            toastShow(getResources().getString(R.string.no_network));
        }
    }

    private void mInitView(View view) {
        // The dialog helper is a shared singleton, so this fragment becomes its timeout listener.
        DialogUtils.getInstence().setDialogTimeOutListener(this);
        tvFindMore = view.findViewById(R.id.tvFindMore);
        llEmpty = view.findViewById(R.id.ll_empty);
        mRecyclerView = view.findViewById(R.id.match_history_rv_list);
        smartRefresh = view.findViewById(R.id.match_history_smart_refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        (adapter = new RecyclerArrayAdapter<MatchHistoryBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                mHolder = new MatchHistoryAdapter(parent, getActivity());
                mHolder.setOnCallItemClick(new MatchHistoryAdapter.OnCallItemClick() {
                    @Override
                    public void onCall(MatchHistoryBean matchHistoryBean) {
                        HistoryAllFragment.this.matchHistoryBean = matchHistoryBean;
                        isRequest = true;
                        TcpRequestHelper.getInstance().getCover(matchHistoryBean.getUid());
                    }
                });
                mHolder.setIsRecyclable(false);
                return mHolder;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        }).setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mDownRefrsh = false;
                isMore = true;
                // Requests the current page without advancing it; loadData advances page only
                // after a non-empty reply.
                TcpRequestHelper.getInstance().getMatchHistoryList(page, 2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mDownRefrsh = true;
                isMore = false;
                page = 0;
                TcpRequestHelper.getInstance().getMatchHistoryList(page, 2);
            }
        });
        tvFindMore.setOnClickListener(v -> {
            // The cast requires the host to be HaloMainActivity.
            HaloMainActivity activity = (HaloMainActivity) getActivity();
            if (activity != null) {
                activity.switchContent(0);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void startLoading() {
        // Does nothing if the views are not bound yet.
        if (smartRefresh != null) {
            smartRefresh.autoRefresh();
        }
    }

    private void completeRefreshOrLoadMore() {
        LogUtil.d(TAG, "completeRefreshOrLoadMore::mDownRefrsh is:$" + mDownRefrsh);
        if (smartRefresh != null) {
            if (mDownRefrsh) {
                smartRefresh.finishRefresh();
            } else {
                smartRefresh.finishLoadMore();
            }
        }
    }

    public void loadData(List<StrangerFinder.match_history> list1) {
        LogUtil.d(TAG, "get request list loadData list:" + list1);
        // An empty reply keeps existing rows and leaves page unchanged: a load more past the end
        // on 20 rows keeps 20 rows and requests the same page next time.
        if (list1.size() == 0) {
            if (adapter.getAllData().size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (!isMore) {
            // A refresh reply replaces all rows; a load-more reply is appended.
            adapter.clear();
        }
        for (StrangerFinder.match_history match_history : list1) {
            // Each entry is also written to the local friends store before becoming a row.
            UserFriendsHelper.getSingleton().InsertData(new UserFriendsInfoBean(match_history));
            MatchHistoryBean bean = new MatchHistoryBean();
            bean.setName(match_history.getNickName());
            bean.setAge(match_history.getAge());
            bean.setAvatar(match_history.getAvatar());
            // An isBestNum of 1 becomes true; any other value becomes false.
            bean.setBestNum(match_history.getIsBestNum() == 1);
            bean.setPlusStep(match_history.getVipGrade());
            bean.setGender(match_history.getGender());
            bean.setUid(match_history.getUid());
            bean.setRegin(match_history.getCountryCode());
            bean.setUserType(match_history.getUserType());
            bean.setOut(match_history.getOut());
            bean.setDuration(match_history.getDuration());
            bean.setMedia_type(match_history.getMediaType());
            bean.setCall_status(match_history.getCallStatus());
            bean.setHistory_type(match_history.getHistoryType());
            adapter.add(bean);
        }
        // Example: refresh sets page 0, the reply raises it to 1, and the next load more requests
        // page 1.
        page = page + 1;
        LogUtil.d(TAG, "---adapter-size---" + adapter.getCount());
        adapter.notifyDataSetChanged();
        // Rows were just added, so this branch normally shows the list.
        if (adapter.getAllData().size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        MsgService.closeListener(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }

    @Override
    public void ResNoData(String code, boolean b, Object targetImpl) {
        // Listener calls may arrive off the UI thread, so work is posted to it; the dialog is
        // dismissed for any target.
        requireActivity().runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            if (targetImpl.toString().contains(TAG)) {
                // Only this code, for this fragment's target, empties the list.
                if ("a7778ca4".equals(code)) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void ResWithData(String code, Object data, Object targetImpl) {
        LogUtil.d(TAG, "ResWithData::targetImpl is: " + targetImpl.toString());
        requireActivity().runOnUiThread(() -> {
            try {
                if (targetImpl.toString().contains(TAG)) {
                    // The spinner ends for any reply addressed to this fragment, before the code
                    // is checked.
                    completeRefreshOrLoadMore();
                    if ("a7778ca2".equals(code)) {//match_history_list_ack
                        StrangerFinder.match_history_list_ack match_history_list_ack = (StrangerFinder.match_history_list_ack) data;
                        List<StrangerFinder.match_history> list = match_history_list_ack.getListList();
                        int size = list.size();
                        loadData(list);

                    } else if ("a8000023".equals(code)&&isRequest) {//get_cover_res_ack
                        // Cleared first so that a repeated cover reply does not start a second
                        // call.
                        isRequest = false;
                        UsersMid.GetCoverRes getCoverRes = (UsersMid.GetCoverRes) data;
                        List<UsersMid.UserCover> pictures = getCoverRes.getPicturesList();
                        List<UsersMid.UserCover> stores = getCoverRes.getStoresList();
                        // A store video takes priority over a picture. If both are empty, no cover
                        // is sent.
                        if (stores != null && stores.size() != 0) {
                            cCover_type = 2;
                            // The returned string is a local file path, an empty string, or the
                            // bare remote name when a download has just been started.
                            cCover_url = this.downloadVideoFile(stores.get(0).getUrl());
                        } else if (pictures != null && pictures.size() != 0) {
                            cCover_type = 1;
                            cCover_url = downloadPictureFile(pictures.get(0).getUrl());
                        } else {
                            cCover_type = 0;
                            cCover_url = "";
                        }
                        LogUtil.d(TAG, "startCall uid:");
                        // Without a stored row no call starts, though the cover has still been
                        // resolved.
                        if (matchHistoryBean != null) {
                            RtcEngineManager.getRtcEngineManager().setContext(getActivity());
                            RtcEngineManager.getRtcEngineManager().startCallVideo(matchHistoryBean.getUid(), matchHistoryBean.getName(),
                                    matchHistoryBean.getAvatar(), 3, 0, null, true, cCover_type, cCover_url);
                        }
                    }

                } else {
                    LogUtil.e(TAG, "impl ResWithData listener error in ReceiveInvitationActivity");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void Error(int code, String errorMsg, Object targetImpl) {
        // Ends the spinner and shows the server's message so a failed refresh does not leave it
        // spinning.
        requireActivity().runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            LogUtil.d(TAG, "request error: " + errorMsg);
            completeRefreshOrLoadMore();
            toastShow(errorMsg);
        });
    }

    @Override
    public void dialogTimeOut() {
        LogUtil.d(TAG, "dialogTimeOut::reqeust time out");
        toastShow(getResources().getString(R.string.no_network));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also re-registered on pause, before onStop closes the listener.
        MsgService.setDataListener(this, TAG);
    }

    /**
     * Returns an empty string when getOssUrl gives "default", the local path if the .png already
     * exists, and otherwise the bare name without extension after starting a download.
     */
    private String downloadPictureFile(String url) {
        LogUtil.d(TAG, "downloadPictureFile is start urlPath:" + url);
        String fileName = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), url, "bat-cover");
        if (fileName.equals("default")) {
            return "";
        }
        String keyName = fileName + ".png";
        File localMediaFile = S3CommonHelper.getInstance().findLocalMediaFileByUrl(keyName, 0, TAG);
        if (localMediaFile.exists()) {
            return localMediaFile.getPath();
        }
        LogUtil.d(TAG, "downloadPictureFile::showView::to download");
        ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
        // The app-wide download map prevents a second download of the same key while one is
        // running.
        if (!downLoadList.containsKey(keyName)) {
            S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), keyName, downLoadList, 0, "bat-cover");
        } else {
            LogUtil.d(TAG, "downloadPictureFile::showView::load image download cancel by task is exist");
        }
        return fileName;
    }

    /**
     * Same steps as downloadPictureFile, with an .mp4 key and media type 1 in place of 0.
     */
    private String downloadVideoFile(String url) {
        LogUtil.d(TAG, "downloadFile is start urlPath:" + url);
        String fileName = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), url, "bat-cover");
        if (fileName.equals("default")) {
            return "";
        }
        String keyName = fileName + ".mp4";
        File localMediaFile = S3CommonHelper.getInstance().findLocalMediaFileByUrl(keyName, 1, TAG);
        if (localMediaFile.exists()) {
            return localMediaFile.getPath();
        }
        ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
        if (!downLoadList.containsKey(keyName)) {
            S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), keyName, downLoadList, 1, "bat-cover");
        } else {
            LogUtil.d(TAG, "downloadFile::showView::load video download cancel by task is exist");
        }
        return fileName;
    }

}
