/*
 * Shows one page of a pending-message pager as a paged list. Once the view exists, fragmentVisible
 * maps the page index to a message type; type 0 loads through the all-messages endpoint and other
 * types through the per-type one, and each first-page load builds the params map that load-more
 * calls reuse with only pageNo changed. A per-type response without a message list is shown
 * through a new AdminMsgAdapter that replaces the list's adapter. Tapping a row marks it read and
 * opens a detail screen picked by the row's type; that screen's result writes a new status back to
 * the row.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.dralevo.gondi.MessageEvent;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.ApplyleaveEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.DrillTrainDetailActivity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.AdminMsgData;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.WaitDealMessageEntity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.WaitDealMsgData;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain.MaintainDetailsActivity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure.MsgSureMultipleActivity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure.MsgSureSingleActivity;
import com.dralevo.gondi.module.workdesk.ui.move_fire.MoveFireMessageActivity;
import com.dralevo.gondi.module.workdesk.ui.move_fire147.MoveFireDetails;
import com.dralevo.gondi.module.workdesk.ui.task_list.AppleyLeaveActivity;
import com.dralevo.gondi.module.workdesk.ui.task_list.TaskMsgDetailActivity;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EachMsgFragment extends Fragment implements FragmentState {

    /**
     * Page index from the arguments. The request code in onActivityResult is the clicked item's
     * type, so the result switch follows the item and not this page.
     */
    private int position;
    /**
     * Message type sent to the server; 0 means the page lists all types, and it then selects the
     * all-messages endpoint for both the first page and load-more.
     */
    private int messageType;
    /**
     * True between onViewCreated and onDestroyView; fragmentVisible does nothing while it is
     * false, so no request starts before the adapter and RecyclerView exist.
     */
    private boolean viewCreated;
    private RecyclerView recyclerView;
    /**
     * Rows loaded into the main adapter, cleared when page 1 arrives and appended on each further
     * page.
     */
    private List<WaitDealMsgData> dataList = new ArrayList<>();
    /**
     * Same bookkeeping as dataList, for the admin rows.
     */
    private List<AdminMsgData> adminMsgDataList = new ArrayList<>();
    private EachMsgAdapter adapter;
    /**
     * Null until a per-type response lacks a message list; it is rebuilt on each such first page,
     * and the admin branch of loadMoreEachMessageData expects it to exist already.
     */
    private AdminMsgAdapter adminMsgAdapter;
    /**
     * Rows loaded so far, compared with the server's total size to decide whether more pages
     * remain. With 23 in total and pageSize 10, the count goes 10, 20, 23, and the third page ends
     * loading.
     */
    private int currentCount = 0;
    /**
     * Page number the next request asks for; reset to 1 by a first-page load and raised only while
     * rows remain, so with 23 rows the requests use 1, 2 and 3.
     */
    private int nextPage = 1;
    private int pageSize = 10;
    /**
     * Built by the first-page loaders and reused by the load-more methods, which overwrite only
     * pageNo, so a load-more has to follow a first-page load on the same page.
     */
    private Map<String, Object> params;
    /**
     * Adapter index of the last tapped row; onActivityResult updates the main adapter's row at
     * this index.
     */
    private int clickPosition;
    /**
     * Read once in onCreate; picks which hot-work detail screen opens.
     */
    private boolean isOctArea;

    public EachMsgFragment() {
        this.messageType = 0;
        this.viewCreated = false;
    }

    /**
     * Stores the page index under the key that onViewCreated reads back.
     */
    public static EachMsgFragment newInstance(int position) {
        EachMsgFragment eachMsgFragment = new EachMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        eachMsgFragment.setArguments(bundle);
        return eachMsgFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOctArea = MyApplication.isOctArea();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_each_msg, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        recyclerView =  view.findViewById(R.id.recycler);
        Bundle bundle = getArguments();
        // The adapter is created and attached before fragmentVisible runs, because the loaders
        // call setNewData on it straight away.
        adapter = new EachMsgAdapter(new ArrayList<>());
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        recyclerView.setAdapter(adapter);
        if (bundle != null) {
            position = bundle.getInt("position", 0);
            // The page index maps to its message type (page 0 lists every type).
            fragmentVisible(position);
        }
        // Load-more and row taps are bound on the main adapter only; the admin adapter gets its
        // load-more listener in adminMsgLoadMoreEvent.
        bindEvent();
    }

    private void showEachMessage() {
        getEachMessageData();
    }

    /**
     * Loads page 1 for the current message type, first clearing the shown rows and rebuilding
     * params with messageType, pageNo and pageSize.
     */
    private void getEachMessageData() {
        nextPage = 1;
        adapter.setNewData(new ArrayList<>());
        params = new HashMap<>();
        params.put("messageType", messageType);
        params.put("pageNo", nextPage);
        params.put("pageSize", pageSize);
        Map bodyMap = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getWaitDealEachMsgList(bodyMap), new ProgressSubscriber<WaitDealMessageEntity>(entity -> {
            List<WaitDealMsgData> msgList = entity.getMsgList();
            // A null message list means the response carries admin messages instead, and these go
            // to a fresh AdminMsgAdapter.
            if (msgList != null) {
                dataList.clear();
                dataList.addAll(msgList);
                adapter.addData(msgList);
                currentCount = msgList.size();
                if (currentCount < entity.getTotalSize()) {
                    nextPage++;
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                adminMsgDataList.clear();
                List<AdminMsgData> msgAdminList = entity.getMsgAdminList();
                adminMsgAdapter = new AdminMsgAdapter(new ArrayList<>());
                // Load-more wiring is attached to each new admin adapter, since a fresh one is
                // created on every such first-page load.
                adminMsgLoadMoreEvent();
                adminMsgDataList.addAll(msgAdminList);
                adminMsgAdapter.addData(msgAdminList);
                // From here the list shows admin rows; the tap handling set in bindEvent and the
                // updates in onActivityResult stay on the main adapter.
                recyclerView.setAdapter(adminMsgAdapter);
                currentCount = msgAdminList.size();
                if (currentCount < entity.getTotalSize()) {
                    nextPage++;
                    adminMsgAdapter.loadMoreComplete();
                } else {
                    adminMsgAdapter.loadMoreEnd();
                }
            }
        }, requireActivity()));
    }

    /**
     * Fetches the next per-type page with the saved params and appends it, using the same
     * message/admin split as the first page and adding to currentCount instead of replacing it.
     */
    private void loadMoreEachMessageData() {
        params.put("pageNo", nextPage);
        Map bodyMap = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getWaitDealEachMsgList(bodyMap), new ProgressSubscriber<WaitDealMessageEntity>(entity -> {
            List<WaitDealMsgData> msgList = entity.getMsgList();
            if (msgList != null) {
                currentCount += msgList.size();
                dataList.addAll(msgList);
                adapter.addData(msgList);
                if (currentCount < entity.getTotalSize()) {
                    nextPage++;
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                List<AdminMsgData> msgAdminList = entity.getMsgAdminList();
                currentCount += msgAdminList.size();
                adminMsgDataList.addAll(msgAdminList);
                adminMsgAdapter.addData(msgAdminList);
                if (currentCount < entity.getTotalSize()) {
                    nextPage++;
                    adminMsgAdapter.loadMoreComplete();
                } else {
                    adminMsgAdapter.loadMoreEnd();
                }
            }
            LogUtils.i("load more each all count = " + currentCount);
        }, requireActivity(), false));
    }

    private void showAllMessage() {
        getAllMessageData();
    }

    /**
     * Loads page 1 across all types; params carry no messageType, and the response is read as a
     * message list, with no admin branch.
     */
    private void getAllMessageData() {
        params = new HashMap<>();
        adapter.setNewData(new ArrayList<>());
        nextPage = 1;
        params.put("pageNo", nextPage);
        params.put("pageSize", pageSize);
        Map bodyMap = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getWaitDealMessageList(bodyMap), new ProgressSubscriber<WaitDealMessageEntity>(entity -> {
            dataList.clear();
            List<WaitDealMsgData> msgList = entity.getMsgList();
            dataList.addAll(msgList);
            adapter.addData(msgList);
            currentCount = msgList.size();
            if (currentCount < entity.getTotalSize()) {
                nextPage++;
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }, requireActivity()));
    }

    /**
     * Appends the next all-types page using the saved params.
     */
    private void loadMoreAllMessageData() {
        params.put("pageNo", nextPage);
        params.put("pageSize", pageSize);
        Map bodyMap = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getWaitDealMessageList(bodyMap), new ProgressSubscriber<WaitDealMessageEntity>(entity -> {
            List<WaitDealMsgData> msgList = entity.getMsgList();
            currentCount += msgList.size();
            dataList.addAll(msgList);
            adapter.addData(msgList);
            LogUtils.i("load more all count = " + currentCount);
            if (currentCount < entity.getTotalSize()) {
                nextPage++;
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }, requireActivity(), false));
    }

    /**
     * Reports one message as read; the local params map shadows the field, so the paging params
     * stay as they are. On success an event with code 19 is posted on the default EventBus.
     */
    private void readMessage(String messageUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("messageUserId", messageUserId);
        Map bodyMap = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().readMessage(bodyMap), new ProgressSubscriber<>(o -> {
            MessageEvent messageEvent = new MessageEvent(19);
            EventBus.getDefault().post(messageEvent);
        }, requireActivity(), false));
    }

    /**
     * Sets up paging on the admin adapter the same way bindEvent does for the main adapter, with
     * load-more starting three rows before the end.
     */
    private void adminMsgLoadMoreEvent() {
        adminMsgAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        adminMsgAdapter.setPreLoadNumber(3);
        adminMsgAdapter.setOnLoadMoreListener(() -> recyclerView.postDelayed(() -> {
            // The 100 ms delay means the fragment may be detached when this runs, and the request
            // is then skipped.
            if (!isAdded()) return;
            if (messageType == 0) {
                loadMoreAllMessageData();
            } else {
                loadMoreEachMessageData();
            }
        }, 100), recyclerView);
    }

    private void bindEvent() {
        adapter.setOnLoadMoreListener(() -> recyclerView.postDelayed(() -> {
            // Same detach check as for the admin list.
            if (!isAdded()) return;
            if (messageType == 0) {
                loadMoreAllMessageData();
            } else {
                loadMoreEachMessageData();
            }
        }, 100), recyclerView);
        // The lambda's adapter parameter shadows the field, so this.adapter is named where the row
        // is redrawn below.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            clickPosition = i;
            WaitDealMsgData item = (WaitDealMsgData) adapter.getItem(i);
            if (item != null) {
                Intent intent = null;
                String messageId;
                String relaId;
                int messageStatus;
                String dataId, messageUserId = item.getMessageUserId();
                // The row's own type picks the detail screen; a type with no case, such as 2,
                // leaves intent null, so the tap only marks the row read.
                switch (item.getMessageType()) {
                    case 1: // system message
                        FileUtil.writeClickToFile("MessagelistActivity:跳转去系统消息详情");
                        messageId = item.getMessageId();
                        messageStatus = item.getMessageStatus();
                        intent = new Intent(requireContext(), TaskMsgDetailActivity.class);
                        intent.putExtra("messageId", messageId);
                        intent.putExtra("messageUserId", messageUserId);
                        // This is the page's messageType, not the row's, so from page 0 it is 0.
                        intent.putExtra("messageType", messageType);
                        intent.putExtra("messageStatus", messageStatus);
                        intent.putExtra("messageTypeStr", item.getMessageTypeStr());
                        // A status of 9 is passed on as the audit flag.
                        intent.putExtra("messageAudit", item.getMessageStatus() == 9);
                        break;
                    case 3: // hot work
                        FileUtil.writeClickToFile("MessagelistActivity:跳转去动火消息详情");
                        // isOctArea chooses between two hot-work screens; only the screen used
                        // when it is false also receives messageUserId.
                        if (isOctArea) {
                            relaId = item.getRelaId();
                            intent = new Intent(requireContext(), MoveFireMessageActivity.class);
                            intent.putExtra("useFireId", relaId);
                        } else {
                            relaId = item.getRelaId();
                            intent = new Intent(requireContext(), MoveFireDetails.class);
                            intent.putExtra("messageUserId", messageUserId);
                            intent.putExtra("useFireId", relaId);
                        }
                        break;
                    case 4: // leave request
                        FileUtil.writeClickToFile("MessagelistActivity:跳转去请假消息详情");
                        String detailData = item.getContent();
                        // The row's content is parsed as JSON into a leave entity to get the leave
                        // id.
                        ApplyleaveEntity applyleaveEntity = new Gson().fromJson(detailData, ApplyleaveEntity.class);
                        int askForLeaveId = applyleaveEntity.getAskForLeaveId();
                        intent = new Intent(requireContext(), AppleyLeaveActivity.class);
                        intent.putExtra("askForLeaveId", askForLeaveId);
                        intent.putExtra("messageUserId", messageUserId);
                        break;
                    case 5: // maintenance
                        messageId = item.getMessageId();
                        intent = new Intent(requireContext(), MaintainDetailsActivity.class);
                        intent.putExtra("messageId", messageId);
                        break;
                    case 8: // drill / training
                        dataId = item.getRelaId();
                        intent = new Intent(requireContext(), DrillTrainDetailActivity.class);
                        intent.putExtra("trainingId", dataId);
                        intent.putExtra("fromMessage", true);
                        break;
                    case 9: // message confirmation
                        int moreType = item.getType();
                        boolean batch = item.getIsBatch() == 1;
                        // The multiple-confirmation screen opens only for a non-batch row of type
                        // 1; every other combination uses the single screen.
                        if (batch || moreType != 1) {
                            intent = new Intent(requireContext(), MsgSureSingleActivity.class);
                        } else {
                            intent = new Intent(requireContext(), MsgSureMultipleActivity.class);
                        }

                        intent.putExtra("messageStatus", item.getMessageStatus());
                        intent.putExtra("relaId", item.getRelaId());
                        intent.putExtra("type", item.getType());
                        break;
                }
                // Unread rows are flagged read locally and redrawn at once, without waiting for
                // the server call.
                if (item.getHasRead() == 0) {
                    readMessage(messageUserId);
                    item.setHasRead(1);
                    this.adapter.notifyItemChanged(clickPosition);
                }
                if (intent != null) {
                    // The row's type becomes the request code that onActivityResult switches on.
                    startActivityForResult(intent, item.getMessageType());
                }
            }
        });
    }

    /**
     * Applies a status returned by a detail screen to the tapped row; only RESULT_OK counts, and a
     * status of 0 leaves the row as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            int messageStatus = data.getIntExtra("messageStatus", 0);
            WaitDealMsgData item = adapter.getItem(clickPosition);
            switch (requestCode) {
                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 8:
                case 9:
                    if (messageStatus != 0 && item != null) {
                        item.setMessageStatus(messageStatus);
                        adapter.notifyItemChanged(clickPosition);
                    }
                    break;
                // Hot-work results prefer messageFireStatus and fall back to messageStatus when it
                // is 0.
                case 3:
                    int messageFireStatus = data.getIntExtra("messageFireStatus", 0);
                    if (messageFireStatus != 0 && item != null) {
                        item.setMessageFireStatus(messageFireStatus);
                        adapter.notifyItemChanged(clickPosition);
                    } else {
                        if (messageStatus != 0 && item != null) {
                            item.setMessageStatus(messageStatus);
                            adapter.notifyItemChanged(clickPosition);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops fragmentVisible from loading until a new view is created.
        viewCreated = false;
    }

    /**
     * Reloads page 1 for the given page index; page 2, for example, sets type 4 and uses the
     * per-type endpoint. Indexes outside 0 to 5 leave the type unchanged and load nothing.
     */
    @Override
    public void fragmentVisible(int position) {
        if (viewCreated) {
            // page position -> message type
            switch (position) {
                case 0:
                    messageType = 0;
                    showAllMessage();
                    break;
                case 1:
                    messageType = 1;
                    showEachMessage();
                    break;
                case 2:
                    messageType = 4;
                    showEachMessage();
                    break;
                case 3:
                    messageType = 3;
                    showEachMessage();
                    break;
                case 4:
                    messageType = 5;
                    showEachMessage();
                    break;
                case 5:
                    messageType = 8;
                    showEachMessage();
                    break;
            }
        }
    }
}
