/*
 * Shows a paged, sortable list of recorded media and acts as the view side of a presenter
 * contract. onViewCreated finds the views, builds a MediaListAdapter with its click, bookmark,
 * option and multi-select callbacks, and gets the presenter from the application injector. onStart
 * then binds this fragment to the presenter, hands it the delete launcher and loads records, and
 * onStop unbinds it again. User actions such as bookmarking, sorting, multi-select delete and
 * paging on scroll go to the presenter, which answers through the view methods that update the
 * adapter, empty text, title, subtitle and used-space label. Item taps look the media up in the
 * repository and open an audio or video detail screen.
 */
package com.lanleria.voice.changer.component.media.listing;

import app.files.FileUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanleria.voice.changer.R;
import com.lanleria.voice.changer.VoiceChangerApplication;
import com.lanleria.voice.changer.component.media.audio.detail.AudioDetailActivity;
import com.lanleria.voice.changer.component.media.listing.model.ListItem;
import com.lanleria.voice.changer.component.media.video.detail.VideoDetailActivity;
import com.lanleria.voice.changer.data.model.MediaItem;
import com.lanleria.voice.changer.data.model.RecordInfo;
import com.lanleria.voice.changer.utils.AndroidUtils;
import com.lanleria.voice.changer.utils.PhUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MediaListFragment extends Fragment
        implements MediaListContract.View, View.OnClickListener, MediaListAdapter.OnItemOptionListener {

    private static final String TAG = "MediaListFragment";

    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;
    private ImageButton btnBookmarks;
    private ImageButton btnSort;
    private TextView txtTitle;
    private TextView txtSubTitle;
    private TextView txtEmpty;
    private MediaListAdapter adapter;
    private MediaListContract.UserActionsListener presenter;
    private View multiSelectPanel;
    private TextView txtSelectedCount;
    private ImageButton btnCloseMulti;
    private ImageButton btnShareMulti;
    private ImageButton btnDeleteMulti;
    private TextView txtUsedSpace;
    /**
     * Registered in a field initializer because registration must happen before the fragment is
     * created. onStart hands it to the presenter, and the callback ignores the result code, so the
     * list reloads whether the request was approved or declined.
     */
    private final ActivityResultLauncher<IntentSenderRequest> deleteMediaLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    result -> {
                        // Reload the list once the system delete request has finished
                        if (presenter != null) {
                            presenter.loadRecords();
                        }
                    });

    /**
     * The unchecked cast lets callers assign the result to any view type, so a wrong type only
     * fails at the assignment. getView() is null until onCreateView has returned, so this helper
     * only works from onViewCreated onward.
     */
    @SuppressWarnings("unchecked")
    private <T> T findViewById(int id) {
        return (T) getView().findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_recorded_audio, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = findViewById(R.id.progress);
        btnBookmarks = findViewById(R.id.btn_bookmarks);
        btnSort = findViewById(R.id.btn_sort);
        txtEmpty = findViewById(R.id.txtEmpty);
        txtTitle = findViewById(R.id.txt_title);
        txtSubTitle = findViewById(R.id.txt_sub_title);
        txtUsedSpace = findViewById(R.id.txt_used_space);
        btnBookmarks.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        multiSelectPanel = findViewById(R.id.menu_multi_select);
        txtSelectedCount = findViewById(R.id.txt_selected_multi);
        btnCloseMulti = findViewById(R.id.btn_close_multi_select);
        btnCloseMulti.setOnClickListener(this);
        btnShareMulti = findViewById(R.id.btn_share_multi);
        btnDeleteMulti = findViewById(R.id.btn_delete_multi);
        btnShareMulti.setOnClickListener(this);
        btnDeleteMulti.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.media_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        // Reaching the end of the loaded items calls onLoadMore, which asks the presenter for the
        // next page.
        recyclerView.addOnScrollListener(new MyScrollListener(layoutManager));
        adapter =
                new MediaListAdapter(
                        VoiceChangerApplication.injector.provideSettingsMapper());
        // The click handler ignores the view and position and uses only the record id.
        adapter.setItemClickListener(this::onMediaItemClicked);
        adapter.setOnAddToBookmarkListener(
                new MediaListAdapter.OnAddToBookmarkListener() {
                    @Override
                    public void onAddToBookmarks(long
                            recordId
                    ) {
                        // presenter is assigned at the end of onViewCreated. These callbacks only
                        // run on later taps, so it is set by then.
                        presenter.addToBookmark(recordId
                        );
                    }

                    @Override
                    public void onRemoveFromBookmarks(long
                            recordId
                    ) {
                        presenter.removeFromBookmarks(recordId
                        );
                    }
                });
        adapter.setOnItemOptionListener(this);
        adapter.setOnMultiSelectModeListener(
                new MediaListAdapter.OnMultiSelectModeListener() {
                    @Override
                    public void onMultiSelectMode(boolean mode) {
                        // The adapter reports entering and leaving multi-select mode, and the
                        // action panel is shown only while the mode is on.
                        if (mode) {
                            multiSelectPanel.setVisibility(View.VISIBLE);
                        } else {
                            multiSelectPanel.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSelectDeselect(int count) {
                        // The adapter passes the current number of selected items, which is
                        // formatted into the selected string.
                        txtSelectedCount.setText(getResources().getString(R.string.selected,
                                count));
                    }
                });
        recyclerView.setAdapter(adapter);
        // The presenter is only fetched here and is not used until onStart binds this fragment to
        // it.
        presenter = VoiceChangerApplication.injector.provideRecordsPresenter();
    }

    private void
    onMediaItemClicked(View view, long
            id, int pos
    ) {
        playMedia(id
        );
    }

    /**
     * The activity is chosen by whether the URI is video. The item travels as the "record" extra,
     * and play becomes "autoPlay": true when opened by a tap, false when opened from an item
     * option. An interstitial ad is queued before the activity starts.
     */
    private void openMediaDetail(MediaItem mediaItem, boolean play) {
        Intent intent;
        if (FileUtils.isVideoUri(getContext(), mediaItem.getUri())) {
            intent = new Intent(requireContext(), VideoDetailActivity.class);
        } else {
            intent = new Intent(requireContext(), AudioDetailActivity.class);
        }
        intent.putExtra("record", mediaItem);
        intent.putExtra("autoPlay", play);
        PhUtils.showInterstitialAdOnNextActivity(requireActivity());
        startActivity(intent);
    }

    private void playMedia(long
            id
    ) {
        // The long id is narrowed to int for the repository lookup. An unknown id gives null, and
        // the tap is then ignored without a message.
        MediaItem mediaItem = VoiceChangerApplication.injector.provideMediaRepository().getMedia((int) (id
        ));
        if (mediaItem == null) return;
        // Video is checked before the MIME type. For example, a MIME type of "audio/mpeg" opens
        // the audio detail screen, while a null type or "image/png" falls through to the error
        // toast.
        if (FileUtils.isVideoUri(getContext(), mediaItem.getUri())) {
            openMediaDetail(mediaItem, true);
            return;
        }

        String mimeType = FileUtils.getMimeType(getContext(), mediaItem.getUri());
        if (mimeType != null && mimeType.startsWith("audio")) {
            openMediaDetail(mediaItem, true);
            return;
        }

        showError("Unsupported file type");
    }

    @Override
    public void onItemOptionSelected(int menuId, ListItem item) {
        // menuId is not used, so every item option opens the detail screen without autoplay.
        MediaItem mediaItem = VoiceChangerApplication.injector.provideMediaRepository().getMedia((int) (item.getId()));
        if (mediaItem == null) return;
        openMediaDetail(mediaItem, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_bookmarks) {
            presenter.applyBookmarksFilter();
        } else if (id == R.id.btn_sort) {
            showMenu(v);
        } else if (id == R.id.btn_close_multi_select) {
            cancelMultiSelect();
        } else if (id == R.id.btn_delete_multi) {
            // The dialog message shows how many items were selected when it opened. Only the
            // confirming callback starts the deletion.
            AndroidUtils.showDialogYesNo(
                    requireContext(),
                    R.drawable.ic_round_delete_forever_24,
                    getString(R.string.warning),
                    getResources()
                            .getString(
                                    R.string.delete_record_forever,
                                    String.valueOf(adapter.getSelected().size())),
                    view -> onDeleteClicked(view));
        } else if (id == R.id.btn_share_multi) {
            shareSelectedRecords();
        }
    }

    // Entry point used by ForwardingClickListener for the delete confirmation.
    public static void handleDeleteClick(MediaListFragment fragment, View view) {
        fragment.onDeleteClicked(view);
    }

    private void onDeleteClicked(View view) {
        deleteSelectedRecords();
    }

    private void deleteSelectedRecords() {
        // Adapter positions are turned into record ids. For example, selected positions [0, 3]
        // become the ids of the first and fourth list items. Unlike sharing, this method does not
        // leave multi-select mode itself.
        ArrayList<Long> selectedIds = new ArrayList<>();
        List<Integer> selected = adapter.getSelected();
        for (int i = 0; i < selected.size(); i++) {
            ListItem item = adapter.getItem(selected.get(i));
            selectedIds.add(item.getId());
        }
        presenter.deleteRecords(selectedIds);
    }

    private void shareSelectedRecords() {
        List<Integer> selected = adapter.getSelected();
        // The URIs of the selected items are collected in selection order and shared in one call.
        // Multi-select mode is cancelled afterwards.
        ArrayList<Uri> fileUris = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            ListItem item = adapter.getItem(selected.get(i));
            fileUris.add(item.getUri());
        }
        AndroidUtils.shareAudios(requireContext(), fileUris);
        cancelMultiSelect();
    }

    private void showMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.setOnMenuItemClickListener(
                item -> {
                    int i = item.getItemId();
                    if (i == R.id.menu_date) {
                        presenter.updateRecordsOrder(1);
                    } else if (i == R.id.menu_date_desc) {
                        presenter.updateRecordsOrder(4);
                    } else if (i == R.id.menu_name) {
                        presenter.updateRecordsOrder(2);
                    } else if (i == R.id.menu_name_desc) {
                        presenter.updateRecordsOrder(5);
                    } else if (i == R.id.menu_duration) {
                        presenter.updateRecordsOrder(3);
                    } else if (i == R.id.menu_duration_desc) {
                        presenter.updateRecordsOrder(6);
                    }
                    return false;
                });

        popupMenu.getMenuInflater().inflate(R.menu.menu_sort, popupMenu.getMenu());
        // Icons are inserted after inflation so the inflated menu items exist to receive them.
        AndroidUtils.insertMenuItemIcons(anchor.getContext(), popupMenu);
        popupMenu.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding comes first so the view callbacks triggered by loadRecords reach this fragment.
        // The launcher is handed over before loading so a delete started from the loaded list can
        // use it.
        presenter.bindView(this);
        presenter.setDeleteMediaLauncher(deleteMediaLauncher);
        presenter.loadRecords();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResumeView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The guard covers the presenter field still being null, since it is only assigned in
        // onViewCreated.
        if (presenter != null) {
            presenter.unbindView();
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Panel progress has no view in this screen, so these callbacks do nothing.
     */
    @Override
    public void showPanelProgress() {
    }

    @Override
    public void hidePanelProgress() {
    }

    @Override
    public void showError(int resId) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showRecords(List<ListItem> items, int sortType) {
        // An empty result sets a new empty list on the adapter and shows the empty view. The empty
        // view keeps whatever text was last set on it, because this method does not set any.
        if (items.size() == 0) {
            txtEmpty.setVisibility(View.VISIBLE);
            adapter.setData(new ArrayList<>(), sortType);
        } else {
            adapter.setData(items, sortType);
            txtEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void addRecords(List<ListItem> items, int sortType) {
        // A loaded page is appended rather than replacing the data. The empty view is hidden
        // because the list now has items.
        adapter.addData(items, sortType);
        txtEmpty.setVisibility(View.GONE);
    }

    @Override
    public void addedToBookmarks(long
            recordId, boolean added
    ) {
        // The added flag is ignored, and the adapter is simply marked for this id.
        adapter.markAddedToBookmarks(recordId
        );
    }

    @Override
    public void removedFromBookmarks(long
            recordId, boolean showingBookmarks
    ) {
        adapter.markRemovedFromBookmarks(recordId
        );
        // Under the bookmarks filter the record no longer belongs in the list.
        if (showingBookmarks) {
            adapter.deleteItem(recordId);
            // Removing the last bookmark under the filter shows the no-bookmarks message.
            if (adapter.getAudioRecordsCount() == 0) showEmptyBookmarksList();
        }
    }

    @Override
    public void showRecordInfo(RecordInfo info) {
    }

    @Override
    public void showSortType(int sortType) {
        // Sort codes outside 1 to 6 leave the subtitle unchanged.
        switch (sortType) {
            case 1:
                txtSubTitle.setText(R.string.by_date);
                break;
            case 2:
                txtSubTitle.setText(R.string.by_name);
                break;
            case 3:
                txtSubTitle.setText(R.string.by_duration);
                break;
            case 4:
                txtSubTitle.setText(R.string.by_date_desc);
                break;
            case 5:
                txtSubTitle.setText(R.string.by_name_desc);
                break;
            case 6:
                txtSubTitle.setText(R.string.by_duration_desc);
                break;
        }
    }

    @Override
    public void bookmarksSelected() {
        // In bookmarks mode the sort button and subtitle are hidden, so no sort order can be
        // chosen there.
        btnBookmarks.setImageResource(R.drawable.ic_round_bookmark_24);
        txtTitle.setText(R.string.bookmarks);
        btnSort.setVisibility(View.GONE);
        txtSubTitle.setVisibility(View.GONE);
    }

    @Override
    public void bookmarksUnselected() {
        // Any exception while restoring the header views is logged under TAG instead of being
        // rethrown. Timber.tag applies only to the next log call.
        try {
            btnBookmarks.setImageResource(R.drawable.ic_round_bookmark_border_24);
            txtTitle.setText(R.string.menu_title_my_works);
            btnSort.setVisibility(View.VISIBLE);
            txtSubTitle.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Timber.tag(TAG);
            Timber.e(e);
        }
    }

    @Override
    public void showEmptyBookmarksList() {
        txtEmpty.setText(R.string.no_bookmarks);
        txtEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyList() {
        txtEmpty.setText("");
        txtEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteRecord(long
            recordId
    ) {
        adapter.deleteItem(recordId
        );
        // Deleting the last remaining record switches the screen to the empty-list state.
        if (adapter.getAudioRecordsCount() == 0) {
            showEmptyList();
        }
    }

    @Override
    public void showUsedSpace(
            long
                    sizeBytes
    ) {
        // The null check covers the used-space label not being found in the layout. A size of zero
        // or less blanks the label; any positive size is shown as a human-readable size with a
        // unit.
        if (txtUsedSpace != null) {
            if (sizeBytes <= 0) {
                txtUsedSpace.setText("");
            } else {
                txtUsedSpace.setText(Formatter.formatFileSize(requireContext(), sizeBytes));
            }
        }
    }

    @Override
    public void cancelMultiSelect() {
        // Hides the panel and has the adapter leave multi-select mode. Sharing calls this too
        // after it starts the share.
        multiSelectPanel.setVisibility(View.GONE);
        adapter.cancelMultiSelect();
    }

    /**
     * The class is an inner class so it can reach the fragment's presenter, and the page number
     * passed to it comes from the EndlessRecyclerViewScrollListener base class.
     */
    public class MyScrollListener extends EndlessRecyclerViewScrollListener {

        public <L extends RecyclerView.LayoutManager>
        MyScrollListener(
                L layout) {
            super(layout);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount) {
            presenter.loadRecordsPage(page);
        }
    }
}
