/*
 * Shows the playlists as a sectioned grid and handles taps, long-press multi-selection, and the
 * popup and contextual menus. The view builds three auto playlists with negative ids, then appends
 * the stored local playlists and the online ones from OnlineDatabase into a single list. The
 * section math in setupAdapter depends on that list's order: auto, then local, then online. An
 * event bus subscription, live between onAttach and onDetach, reloads or trims the list when the
 * database changes. Selected adapter positions are read as indices into playlists, and the host
 * activity supplies the track actions through PlaylistTrackActions.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.localmedia.HistoryTrackLoader;
import com.pelnetor.cloud.player.localmedia.LocalTrackQuery;
import com.pelnetor.cloud.player.localmedia.PlaylistQuery;
import com.pelnetor.cloud.player.localmedia.PlaylistTrackLoader;
import com.pelnetor.cloud.player.ui.activity.PlaylistDetailActivity;
import com.pelnetor.cloud.player.ui.adapter.ItemLongClickListener;
import com.pelnetor.cloud.player.ui.adapter.LocalPlaylistAdapter;
import com.pelnetor.cloud.player.ui.adapter.LocalPlaylistListener;
import com.pelnetor.cloud.player.ui.adapter.Section;
import com.pelnetor.cloud.player.ui.adapter.SectionedAdapter;
import com.pelnetor.cloud.player.util.PlaylistDialogs;
import com.pelnetor.cloud.player.util.PlaylistStore;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Used for the playlists fragment
 */
public final class PlaylistsFragment extends BaseGridFragment implements LocalPlaylistListener,
    ItemLongClickListener {

  public LocalPlaylistAdapter adapter;
  /**
   * Set in onAttach and cleared in onDetach; menu actions check it for null before use.
   */
  PlaylistTrackActions listener;
  /**
   * Combined list in the order auto, local, online. Adapter positions and section starts index
   * into it.
   */
  List<MLocalPlaylist> playlists = new ArrayList<>();
  private List<MLocalPlaylist> autoPlaylists = new ArrayList<>();
  private List<MLocalPlaylist> onlinePlaylists = new ArrayList<>();

  public static PlaylistsFragment newInstance() {
    return new PlaylistsFragment();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Cleared first so a recreated view does not append a second copy of every entry.
    this.autoPlaylists.clear();
    this.playlists.clear();

    MLocalPlaylist last = new MLocalPlaylist();
    MLocalPlaylist recently = new MLocalPlaylist();
    MLocalPlaylist topsongs = new MLocalPlaylist();

    // Negative ids mark the auto playlists. The popup menu choice and the track loaders switch on
    // -1, -2 and -3.
    last.id = -1L;
    last.playlistName = getString(R.string.auto_playlist_last_added);

    recently.id = -2L;
    recently.playlistName = getString(R.string.auto_playlist_recently_played);

    topsongs.id = -3L;
    topsongs.playlistName = getString(R.string.auto_playlist_top_songs);

    // Last added, recently played and top songs
    this.autoPlaylists.add(last);
    this.autoPlaylists.add(recently);
    this.autoPlaylists.add(topsongs);

    this.playlists.addAll(this.autoPlaylists);
    List<MLocalPlaylist> localPlaylists = PlaylistQuery.loadPlaylists(getActivity());
    this.playlists.addAll(localPlaylists);

    this.onlinePlaylists = OnlineDatabase.getOnlinePlaylists();
    this.playlists.addAll(this.onlinePlaylists);

    // All playlists
    setupAdapter();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    BusProvider.getBus().register(this);

    try {
      // The host activity must implement PlaylistTrackActions; if it doesn't, a ClassCastException
      // is thrown naming the activity.
      this.listener = (PlaylistTrackActions) getActivity();
    } catch (ClassCastException e) {
      throw new ClassCastException(getActivity().toString()
          + " must implement PlaylistsFragmentListener");
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // Paired with register(this) in onAttach.
    BusProvider.getBus().unregister(this);
    this.listener = null;
  }

  @com.squareup.otto.Subscribe
  public final void onDataBaseEvent(DataBaseChangedEvent event) {
    // Action 4 may take the fast removal path. Actions 0, 1, 3 and 5 reload everything, and any
    // other action is ignored.
    switch (event.mAction) {
      case 4:
        // The fast path runs only for events tagged with this class's name and a non-negative
        // index. For example, with 3 auto, 2 local and 4 online playlists, index 6 removes the
        // second online playlist from both lists.
        if (!TextUtils.isEmpty(event.mFrom) && event.mFrom.equals(getClass().toString())
            && event.mIndex >= 0) {
          // Removes the same object from onlinePlaylists. If that object was not an online
          // playlist, this second remove changes nothing.
          this.onlinePlaylists.remove(this.playlists.remove(event.mIndex));
          setupAdapter();
          break;
        }
        // otherwise reload all playlists below
      case 0:
      case 1:
      case 3:
      case 5:
        this.onlinePlaylists.clear();
        this.onlinePlaylists = OnlineDatabase.getOnlinePlaylists();

        // Rebuilt in the same order as onViewCreated, because setupAdapter works out the section
        // starts from that order.
        this.playlists.clear();
        this.playlists.addAll(this.autoPlaylists);

        this.playlists.addAll(PlaylistQuery.loadPlaylists(getActivity()));
        this.playlists.addAll(this.onlinePlaylists);

        // Sections are rebuilt every time: their titles carry the counts, and the online section's
        // start moves with every local playlist added or removed.
        setupAdapter();
        break;
    }
  }

  private void setupAdapter() {
    // Does nothing before the view exists, so the previous adapter, if any, stays in place.
    if (this.recyclerView != null) {
      this.recyclerView.setHasFixedSize(true);
      GridLayoutManager manager = new GridLayoutManager(getActivity(), gridSize);
      this.recyclerView.setLayoutManager(manager);
      this.adapter = new LocalPlaylistAdapter(getActivity(), this.autoPlaylists.size(), this.onlinePlaylists.size(), this.playlists);
      this.adapter.playlistListener = this;
      this.adapter.longClickListener = this;

      // One column uses the layout without artwork; any other gridSize uses the artwork layout.
      switch (gridSize) {
        case 1:
          // no artwork at all
          this.adapter.itemLayoutId = R.layout.layout_new_local_playlist_without_artwork;
          break;
        case 2:
        case 3:
        default:
          // artwork
          this.adapter.itemLayoutId = R.layout.layout_new_local_playlist_item;
          break;
      }

      List<Section> sections = new ArrayList<>();
      // Section takes a start position and a title. With 3 auto, 2 local and 4 online, the local
      // section starts at 3 (count 2) and online starts at 9 - 4 = 5.
      sections.add(new Section(0, String.format(getString(R.string.playlist_section_auto), this.autoPlaylists.size())));
      // With no local playlists the local section is left out, and online then starts right after
      // the auto playlists.
      if (this.playlists.size() > this.autoPlaylists.size() + this.onlinePlaylists.size()) {
        sections.add(new Section(this.autoPlaylists.size(), String.format(getString(R.string.playlist_section_local), this.playlists.size() - this.autoPlaylists.size() - this.onlinePlaylists.size())));
      }
      // The online section is always added, even with zero online playlists; it then starts at
      // playlists.size() with a count of 0.
      sections.add(new Section(this.playlists.size() - this.onlinePlaylists.size(), String.format(getString(R.string.playlist_section_online), this.onlinePlaylists.size())));

      Section[] dummy = new Section[sections.size()];
      dummy = sections.toArray(dummy);

      // The recycler receives the sectioned wrapper, not adapter itself.
      SectionedAdapter sectionedAdapter = new SectionedAdapter(getActivity(),
          this.recyclerView, this.adapter);
      sectionedAdapter.setSections(dummy);
      this.recyclerView.setAdapter(sectionedAdapter);
    }
  }

  @Override
  public final void onPlaylistItemClick(MLocalPlaylist playlist, int position) {
    // in contextual mode
    if (this.actionMode != null && this.actionMode.isActive()) {
      // While the bar is active, a tap toggles selection instead of opening the playlist.
      updateSelection(position);
    } else {
      // normal mode
      PlaylistDetailActivity.start(getActivity(), playlist.playlistName, playlist.id, playlist.isLocal);
    }
  }

  @Override
  public final boolean onItemLongClick(int position) {
    // A long press starts multi-selection first, so actionMode is current before updateSelection
    // sets its title.
    registerWithActivity();
    updateSelection(position);
    return true;
  }

  private void updateSelection(int position) {
    this.adapter.toggleItemSelection(position);
    this.adapter.notifyDataSetChanged();

    // Deselecting the last item ends multi-selection. One item shows its playlist name, and more
    // show the count.
    int count = this.adapter.selectedPositions.size();
    if (count == 0) {
      this.activity.finishMultiSelection();
    } else if (count == 1) {
      // Relies on selected positions being indices into playlists.
      this.actionMode.setTitle(this.playlists.get(this.adapter.getSelectedPositions().get(0)).playlistName);
    } else {
      // The count is placed directly before the selected string, e.g. 3 followed by its text.
      this.actionMode.setTitle(this.adapter.selectedPositions.size() + getString(R.string.selected));
    }
  }

  @Override
  public final void onPlaylistMenuClick(View view, MLocalPlaylist playlist) {
    PopupMenu popupMenu = new PopupMenu(getActivity(), view);
    // Id -1 gets the menu without clear, and the other negative ids get the auto menu. Ids 0 and
    // above get the local playlist menu.
    if (playlist.id < 0) {
      if (playlist.id == -1) {
        popupMenu.getMenuInflater().inflate(R.menu.auto_playlist_not_clear_popup_menu, popupMenu.getMenu());
      } else {
        popupMenu.getMenuInflater().inflate(R.menu.auto_playlist_popup_menu, popupMenu.getMenu());
      }
    } else {
      popupMenu.getMenuInflater().inflate(R.menu.local_playlist_popup_menu, popupMenu.getMenu());
    }
    List<MLocalPlaylist> playlistList = new ArrayList<>();
    playlistList.add(playlist);
    popupMenu.setOnMenuItemClickListener(new PlaylistPopupMenuListener(this, playlist, playlistList));
    popupMenu.show();
  }

  @Override
  public final boolean onCabItemClicked(MenuItem menuItem) {
    // With nothing selected the click is not handled.
    if (this.adapter.selectedPositions.size() == 0) {
      return false;
    }

    List<Integer> selectedIndices = this.adapter.getSelectedPositions();
    List<MLocalPlaylist> selectedPlaylists = new ArrayList<>();

    for (Integer i : selectedIndices) {
      selectedPlaylists.add(this.playlists.get(i));
    }

    List<MLocalTrack> localTracks = new ArrayList<>();
    List<MTrack> online = new ArrayList<>();

    // Local playlists load through the same id switch as the popup menu. Online tracks are fetched
    // here by a direct call, not asynchronously.
    for (MLocalPlaylist selectedPlaylist : selectedPlaylists) {
      if (selectedPlaylist.isLocal) {
        switch ((int) selectedPlaylist.id) {
          case -1:
            localTracks.addAll(LocalTrackQuery.loadTracks(getActivity()));
            break;
          case -2:
            localTracks.addAll(HistoryTrackLoader.loadRecentTracks(getActivity()));
            break;
          case -3:
            localTracks.addAll(HistoryTrackLoader.loadTopTracks(getActivity()));
            break;
          default:
            localTracks.addAll(PlaylistTrackLoader.loadPlaylistTracks(getActivity(), selectedPlaylist.id));
            break;
        }
      } else {
        List<MTrack> onlinePlaylistTracks = OnlineDatabase.getOnlineTracks(selectedPlaylist.id);
        online.addAll(onlinePlaylistTracks);
      }
    }

    // Only local tracks, or none at all, opens the local dialog, and only online tracks opens the
    // online dialog. A mix asks for the track type first.
    switch (menuItem.getItemId()) {
      case R.id.multi_selection_add_to_playlist:
        if (online.size() == 0) {
          PlaylistDialogs.showLocalAddToPlaylistDialog(getActivity(), this.recyclerView, localTracks);
        } else if (localTracks.size() == 0) {
          PlaylistDialogs.showOnlineAddToPlaylistDialog(getActivity(), this.recyclerView, online);
        } else {
          // add to both playlists
          PlaylistDialogs.showTrackTypeDialog(getActivity(), localTracks, online);
        }
        // Multi-selection ends as soon as the dialog is shown, not when it is answered.
        this.activity.finishMultiSelection();
        return true;

      case R.id.multi_selection_add_to_playing_queue:
        if (this.listener != null) {
          // Local tracks are converted and queued before the online ones. For example, 5 local and
          // 2 online give a count of 7.
          List<MTrack> totalTracks = new ArrayList<>();
          totalTracks.addAll(TrackUtils.toTracks(localTracks));
          totalTracks.addAll(online);
          SnackbarUtils.showSnackbar(this.recyclerView, String.format(getString(R.string.added_to_playing_queue),
              getResources().getQuantityString(R.plurals.numberOfSongs,
                  totalTracks.size(), totalTracks.size())));
          this.listener.addTracksToQueue(totalTracks);
        }
        // Ends multi-selection even when the listener is null and nothing was queued.
        this.activity.finishMultiSelection();
        return true;

      case R.id.multi_selection_delete:
        // This branch leaves the selection active while the confirm dialog is open.
        DeletePlaylistsConfirmListener listener = new DeletePlaylistsConfirmListener(this, selectedPlaylists);
        PlaylistStore.showDeletePlaylistsDialog(getActivity(), selectedPlaylists, listener);
        return true;

      default:
        return false;
    }
  }

  @Override
  public final boolean onCabFinished(com.afollestad.materialcab.MaterialCab actionMode) {
    // Selections are cleared and redrawn before the base class reports the bar as finished.
    this.adapter.clearSelections();
    this.adapter.notifyDataSetChanged();

    return super.onCabFinished(actionMode);
  }

  @Override
  public final int getDefaultGridSize() {
    return 2;
  }

  @Override
  public final void onGridSizeChanged() {
    // Rebuilds the adapter and sections the same way as setupAdapter. It keeps the current layout
    // manager and does not check recyclerView for null.
    this.adapter = new LocalPlaylistAdapter(getActivity(), this.autoPlaylists.size(), this.onlinePlaylists.size(), this.playlists);
    this.adapter.playlistListener = this;
    this.adapter.longClickListener = this;

    switch (gridSize) {
      case 1:
        // no artwork at all
        this.adapter.itemLayoutId = R.layout.layout_new_local_playlist_without_artwork;
        break;
      case 2:
      case 3:
      default:
        // artwork
        this.adapter.itemLayoutId = R.layout.layout_new_local_playlist_item;
        break;
    }

    List<Section> sections = new ArrayList<>();
    sections.add(new Section(0, String.format(getString(R.string.playlist_section_auto), this.autoPlaylists.size())));
    if (this.playlists.size() > this.autoPlaylists.size() + this.onlinePlaylists.size()) {
      sections.add(new Section(this.autoPlaylists.size(), String.format(getString(R.string.playlist_section_local), this.playlists.size() - this.autoPlaylists.size() - this.onlinePlaylists.size())));
    }
    sections.add(new Section(this.playlists.size() - this.onlinePlaylists.size(), String.format(getString(R.string.playlist_section_online), this.onlinePlaylists.size())));

    Section[] dummy = new Section[sections.size()];
    dummy = sections.toArray(dummy);

    SectionedAdapter sectionedAdapter = new SectionedAdapter(getActivity(),
        this.recyclerView, this.adapter);
    sectionedAdapter.setSections(dummy);
    this.recyclerView.setAdapter(sectionedAdapter);
  }
}
