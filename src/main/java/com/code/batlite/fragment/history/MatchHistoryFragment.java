/*
 * Shows the user's match history as a paged list with pull-to-refresh and load-more, and starts a
 * video call from a tapped row. Requests go out through TcpRequestHelper, and replies come back
 * through the MsgService listener callbacks, which this fragment registers under TAG. Each
 * callback moves to the UI thread and acts only when targetImpl's text contains TAG. The fields
 * page, isMore and mDownRefrsh link a refresh or load-more request to the loadData call that
 * handles its reply. The fields isRequest and matchHistoryBean link a row's call tap to the cover
 * reply that finally starts the call.
 */
package com.code.batlite.fragment.history;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Acts both as the MsgService reply listener and as the DialogUtils timeout listener, so its state
 * is changed by UI events and by server replies.
 */
public class MatchHistoryFragment extends BaseFragment implements MsgService.ResDataListener, DialogUtils.IDialogTimeOut {
    private SmartRefreshLayout smartRefresh;
    private RecyclerView mRecyclerView;
    /**
     * Set when a row's call button is tapped and read once the cover reply arrives; it stays null
     * until the first tap.
     */
    private MatchHistoryBean matchHistoryBean;
    /**
     * True while the pending request is a pull-to-refresh, false for load-more;
     * completeRefreshOrLoadMore uses it to stop the right indicator.
     */
    private boolean mDownRefrsh = false;
    /**
     * Page index sent with the next request; refresh resets it to 0 and loadData adds one after
     * each non-empty batch.
     */
    private int page = 0;
    /**
     * When false, loadData clears the adapter before adding rows; when true, new rows are
     * appended.
     */
    private boolean isMore = false;
    /**
     * Holds only the most recently created view holder, because every OnCreateViewHolder call
     * overwrites it.
     */
    private MatchHistoryAdapter mHolder;
    public final static String TAG = "MatchHistoryFragment";
    private RecyclerArrayAdapter<MatchHistoryBean> adapter;
    private View view;
    private TextView tvFindMore;
    private LinearLayout llEmpty;

    /**
     * Cover kind passed to the call: 0 no cover, 1 picture, 2 video, as set in ResWithData.
     */
    private int cCover_type = 0;
    private String cCover_url = "";
    /**
     * Lets a cover reply start a call only after a row tap, and at most once for each tap.
     */
    private boolean isRequest = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");
    }

    @Override
    public View initView() {
        // The fragment builds its view in onCreateView, so this and initData return null.
        return null;
    }

    @Override
    public View initData() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept in a field because mInitView binds its children later, in
        // onActivityCreated.
        view = inflater.inflate(R.layout.activity_match_history, container, false);
        LogUtil.d(TAG, "onCreateView");
        return view;
        
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding waits until here, so the root from onCreateView already exists when findViewById
        // runs.
        mInitView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // Re-registers this fragment under TAG on every resume, because onStop closes the listener
        // for TAG.
        MsgService.setDataListener(this, TAG);
        if (NetworkUtils.isConnected()) {
            LogUtil.d(TAG, "network is ok, load server data");
            // autoRefresh fires onRefresh, so each resume with a network connection reloads the
            // list from page 0.
            startLoading();
        } else {
            toastShow(getResources().getString(R.string.no_network));
        }
    }

    private void mInitView(View view) {
        DialogUtils.getInstence().setDialogTimeOutListener(this);
        tvFindMore = view.findViewById(R.id.tvFindMore);
        llEmpty = view.findViewById(R.id.llEmpty);
        mRecyclerView = view.findViewById(R.id.match_history_rv_list);
        smartRefresh = view.findViewById(R.id.match_history_smart_refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Every holder the adapter creates gets a call-click handler that saves the row and asks
        // the server for that user's cover.
        adapter = new RecyclerArrayAdapter<MatchHistoryBean>(getContext()) {
            @Override
            public BaseViewHolder<MatchHistoryBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
                mHolder = new MatchHistoryAdapter(parent, getActivity());
                mHolder.setOnCallItemClick(new MatchHistoryAdapter.OnCallItemClick() {
                    @Override
                    public void onCall(MatchHistoryBean bean) {
                        matchHistoryBean = bean;
                        isRequest = true;
                        // The call is not started here; it starts in ResWithData when the matching
                        // cover reply comes back.
                        TcpRequestHelper.getInstance().getCover(bean.getUid());
                    }
                });
                return mHolder;
            }
        };
        mRecyclerView.setAdapter(adapter);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mDownRefrsh = false;
                isMore = true;
                // Asks for the current page, which loadData has already moved past the last page
                // received. Example: after two non-empty batches, page is 2, so load-more requests
                // page 2.
                TcpRequestHelper.getInstance().getMatchHistoryList(page, 0);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mDownRefrsh = true;
                isMore = false;
                // With isMore false, loadData replaces the whole list with page 0 instead of
                // appending to it.
                page = 0;
                TcpRequestHelper.getInstance().getMatchHistoryList(page, 0);
            }
        });

        tvFindMore.setOnClickListener(v -> {
            HaloMainActivity mainActivity = ((HaloMainActivity) getActivity());
            if (mainActivity != null) {
                // Sends the user to the main activity's content at index 0 when the history has
                // nothing they want.
                mainActivity.switchContent(0);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void startLoading() {
        // smartRefresh stays null until mInitView has run.
        if (smartRefresh != null) {
            smartRefresh.autoRefresh();
        }
    }

    private void completeRefreshOrLoadMore() {
        LogUtil.d(TAG, "completeRefreshOrLoadMore::mDownRefrsh is:$" + mDownRefrsh);
        if (smartRefresh != null) {
            // Only one indicator is stopped, chosen by which gesture sent the request.
            if (mDownRefrsh) {
                smartRefresh.finishRefresh();
            } else {
                smartRefresh.finishLoadMore();
            }
        }
    }

    public void loadData(List<StrangerFinder.match_history> list) {
        LogUtil.d(TAG, "get request list loadData list:" + list);
        // An empty batch only chooses between the empty view and the list. It neither clears the
        // adapter nor advances page, so an empty refresh leaves the earlier rows in place.
        if (list.size() == 0) {//如果没数据了
            if (adapter.getAllData().size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (!isMore) {//如果不是加载更多，则清理数据
            // Clears only for a refresh; a load-more batch is added after the rows already shown.
            adapter.clear();
        }
        for (StrangerFinder.match_history bean : list) {
            UserFriendsInfoBean userFriendBean = new UserFriendsInfoBean(bean);
            // Each received entry is also written to the friends table through UserFriendsHelper
            // before its row is built.
            UserFriendsHelper.getSingleton().InsertData(userFriendBean);
            MatchHistoryBean mItem = new MatchHistoryBean();
            mItem.setName(bean.getNickName());
            mItem.setAge(bean.getAge());
            mItem.setAvatar(bean.getAvatar());
            // A value of 1 maps to true, and any other value maps to false.
            mItem.setBestNum(bean.getIsBestNum() == 1);
            mItem.setPlusStep(bean.getVipGrade());
            mItem.setGender(bean.getGender());
            mItem.setUid(bean.getUid());
            mItem.setRegin(bean.getCountryCode());
            mItem.setUserType(bean.getUserType());
            mItem.setOut(bean.getOut());
            mItem.setDuration(bean.getDuration());
            mItem.setMedia_type(bean.getMediaType());
            mItem.setCall_status(bean.getCallStatus());
            mItem.setHistory_type(bean.getHistoryType());
            adapter.add(mItem);
        }
        // Runs once per non-empty batch. Example: a refresh sends page 0, the batch arrives, page
        // becomes 1, and the next load-more asks for page 1.
        page++;
        adapter.notifyDataSetChanged();
        // Checks the adapter again after adding rows so the empty view and the list never show
        // together.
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
        Log.e(TAG, "onStop");
        // Paired with the registration in onResume, so replies stop reaching this fragment once it
        // is stopped.
        MsgService.closeListener(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }

    @Override
    public void ResNoData(String s, boolean isVip, Object targetImpl) {
        // Callbacks can arrive off the main thread; requireActivity throws IllegalStateException
        // if the fragment is no longer attached.
        requireActivity().runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();

            // Only a reply carrying the code "a7778ca4" and aimed at this fragment empties the
            // list; the dialog is dismissed for any such reply.
            if (targetImpl.toString().contains(TAG) && "a7778ca4".equals(s)) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void ResWithData(String s, Object o, Object targetImpl) {
        LogUtil.d(TAG,"ResWithData::targetImpl is: "+targetImpl.toString());
        requireActivity().runOnUiThread(() -> {
            try {
                // Replies meant for other listeners are only logged.
                if (targetImpl.toString().contains(TAG)) {
                    // Runs for every reply aimed at this fragment, the cover reply included, so a
                    // stray refresh indicator is always stopped.
                    completeRefreshOrLoadMore();
                    if ("a7778ca2".equals(s)) {
                        StrangerFinder.match_history_list_ack ack = (StrangerFinder.match_history_list_ack) o;
                        // The reply with code "a7778ca2" carries a match_history_list_ack, whose
                        // entries go to loadData.
                        loadData(ack.getListList());
                    } else if ("a8000023".equals(s) && isRequest) {
                        // Cleared before the reply is handled, so a second cover reply for the
                        // same tap starts no further call.
                        isRequest = false;
                        UsersMid.GetCoverRes getCoverRes = (UsersMid.GetCoverRes) o;
                        List<UsersMid.UserCover> pictures = getCoverRes.getPicturesList();
                        List<UsersMid.UserCover> stores = getCoverRes.getStoresList();

                        // A stored video cover wins over a picture cover: type 2 with a local .mp4
                        // path or remote URL, else type 1 with a .png path or URL. With neither
                        // list filled, the type and URL are reset to no cover.
                        if(stores.size()!=0){
                            cCover_type = 2;
                            String url = stores.get(0).getUrl();
                            cCover_url = downloadVideoFile(url);
                        }else if(pictures.size()!=0){
                            cCover_type = 1;
                            String url = pictures.get(0).getUrl();
                            cCover_url = downloadPictureFile(url);
                        }else{
                            cCover_type = 0;
                            cCover_url = "";
                        }

                        LogUtil.d(TAG,"startCall uid:");
                        // Without a tapped row there is no callee, so no call is started.
                        if(matchHistoryBean!=null){
                            RtcEngineManager.getRtcEngineManager().setContext(getActivity());
                            // Calls the tapped user with their uid, name and avatar, plus the
                            // cover type and path chosen above; the remaining arguments are fixed
                            // for this screen.
                            RtcEngineManager.getRtcEngineManager().startCallVideo(matchHistoryBean.getUid(), matchHistoryBean.getName(), matchHistoryBean.getAvatar(), 3, 0, null, true,cCover_type,cCover_url);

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
    public void Error(int i, String s, Object targetImpl) {
        requireActivity().runOnUiThread(() -> {
            // A failed request dismisses the dialog, stops the active indicator and shows the
            // server's message as a toast.
            DialogUtils.getInstence().dismiss();
            LogUtil.d(TAG, "request error: "+s);
            completeRefreshOrLoadMore();
            toastShow(s);

        });


    }

    @Override
    public void dialogTimeOut() {
        LogUtil.d(TAG, "dialogTimeOut::reqeust time out");
        // The dialog timing out is reported with the same no-network text that onResume uses.
        toastShow(getResources().getString(R.string.no_network));
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause");
        super.onPause();
        // Registers this fragment again on pause; the listener is closed only in onStop.
        MsgService.setDataListener(this, TAG);
    }
    //本地已有则返回本地路径，否则启动下载并返回oss地址
    private String downloadPictureFile(String url) {
        LogUtil.d(TAG, "downloadPictureFile is start urlPath:" + url);
        // The OSS URL is built for the "bat-cover" bucket; the value "default" means there is
        // none, and the method then returns an empty path.
        String ossUrl = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), url, "bat-cover");
        if (ossUrl.equals("default")) {
            return "";
        } else {
            // The ".png" key is used both to find the local file (media type 0) and to start the
            // download.
            String newUrl = ossUrl + ".png";
            File localMediaFile = S3CommonHelper.getInstance().findLocalMediaFileByUrl(newUrl, 0, TAG);
            if (localMediaFile.exists()) {
                return localMediaFile.getPath();
            } else {
                LogUtil.d(TAG, "downloadPictureFile::showView::to download");
                ConcurrentHashMap<String, Long> download = Iapplication.getInstance().getDownLoadList();
                // The download map is shared across the whole app and keyed by the full URL, so a
                // cover already being fetched is not requested twice.
                if (!download.containsKey(newUrl)) {
                    S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), newUrl, download, 0, "bat-cover");
                } else {
                    LogUtil.d(TAG, "downloadPictureFile::showView::load image download cancel by task is exist");
                }

                // While a download is running, the call gets the remote URL without the ".png"
                // suffix.
                return ossUrl;
            }
        }
    }

    private String downloadVideoFile(String url){
        LogUtil.d(TAG, "downloadFile is start urlPath:" + url);
        // Works like downloadPictureFile, but with a ".mp4" key and media type 1.
        String ossUrl = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), url, "bat-cover");
        if (ossUrl.equals("default")) {
            return "";
        } else {
            String newUrl = ossUrl + ".mp4";
            File localMediaFile = S3CommonHelper.getInstance().findLocalMediaFileByUrl(newUrl, 1, TAG);
            if (localMediaFile.exists()) {
                return localMediaFile.getPath();
            } else {
                ConcurrentHashMap<String, Long> download = Iapplication.getInstance().getDownLoadList();
                // Reuses the app-wide download map, so a video already being fetched is not
                // requested again.
                if (!download.containsKey(newUrl)) {
                    S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(), newUrl, download, 1, "bat-cover");
                } else {
                    LogUtil.d(TAG, "downloadFile::showView::load video download cancel by task is exist");
                }

                // Until the video is saved locally, the call gets the remote URL without the
                // ".mp4" suffix.
                return ossUrl;
            }
        }
    }
}
