/*
 * Shows a list of media files as RecyclerView rows and lets the user select and delete them.
 * getItemViewType turns each Media's type into a view-type number, onCreateViewHolder builds one
 * of four holder classes for that number, and onBindViewHolder casts the holder back to that
 * class, so the three switches must stay in agreement. Selection lives in selectedItems: each
 * holder's toggle calls select or deselect, which invalidate the contextual ActionMode so its
 * title shows the count. The mode's action deletes the selected files, and ending the mode clears
 * the selection. Audio rows share one MediaPlayer and read the adapter's currentMedia to choose
 * their icon.
 */
package com.telvonor.deleted.messages.status.restoremessages.adapter;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.telvonor.deleted.messages.status.restoremessages.R;
import com.telvonor.deleted.messages.status.restoremessages.databinding.ListItemMediaAudioBinding;
import com.telvonor.deleted.messages.status.restoremessages.databinding.ListItemMediaDocumentBinding;
import com.telvonor.deleted.messages.status.restoremessages.databinding.ListItemMediaImageBinding;
import app.apps.list.ActionLongClickListener;
import app.apps.list.DeleteClickHandler;
import app.apps.list.FileOpenListener;
import app.apps.list.ImageClickListener;
import app.apps.list.InfoClickHandler;
import app.apps.list.ItemLongClickListener;
import app.apps.list.MediaClickListener;
import app.apps.list.OpenClickHandler;
import app.apps.list.SelectionClickListener;
import app.apps.list.ShareClickHandler;
import app.apps.list.VideoPlayClickListener;
import app.media.model.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Becomes true in onCreateActionMode and false in onDestroyActionMode; in this class only the
   * action-mode callback writes it.
   */
  public boolean actionModeActive;
  /**
   * The live contextual mode, or null when none is shown; select, deselect and onPrepareActionMode
   * reach the mode through this field.
   */
  public ActionMode actionMode;
  public final ActionMode.Callback actionModeCallback;
  /**
   * The media last passed to an audio row's play callback, null until then; audio binding compares
   * each row's item with it by equals.
   */
  public Media currentMedia;
  public final Fragment fragment;
  /**
   * A single player created with the adapter and handed to every AudioHolder, so all audio rows
   * share one playback instance.
   */
  public final MediaPlayer mediaPlayer;
  /**
   * Rows in display order; adapter positions index straight into this list, and deletion removes
   * entries from it by equals.
   */
  public final List<Media> items;
  /**
   * Items currently marked; the list holds no duplicates only because the holder toggles check
   * contains before calling select.
   */
  public final List<Media> selectedItems;
  public View placeholderView;

  public MediaAdapter(Fragment f, Function0<Unit> onRefresh) {
    Intrinsics.checkNotNullParameter(f, "f");
    Intrinsics.checkNotNullParameter(onRefresh, "onRefresh");
    this.fragment = f;
    this.mediaPlayer = new MediaPlayer();
    this.items = new ArrayList<>();
    this.selectedItems = new ArrayList<>();
    // Drives the contextual mode: stores the mode when it is created, keeps its title equal to the
    // selection size, performs the deletion and resets selection state when the mode is destroyed.
    this.actionModeCallback = new ActionMode.Callback() {
      // Deletes every selected file, then closes the action mode.
      @Override
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Removes each selected item from items, deletes its file, and calls onRefresh once per
        // item, so three selected files give three refresh calls. selectedItems itself is not
        // changed inside the loop; onDestroyActionMode empties it afterwards.
        for (Media media : MediaAdapter.this.selectedItems) {
          MediaAdapter.this.items.remove(media);
          new File(media.path).delete();
          onRefresh.invoke();
        }

        // Finishing the mode triggers onDestroyActionMode, which clears the selection and redraws,
        // so it has to run after the loop or there would be nothing left to delete.
        if (mode != null) {
          mode.finish();
        }

        // The clicked menu item is never inspected, so any action button in the menu deletes; true
        // marks the click as handled.
        return true;
      }

      @Override
      public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Stored so that select, deselect and onPrepareActionMode can reach the mode later.
        MediaAdapter.this.actionMode = mode;
        MediaAdapter.this.actionModeActive = true;
        mode.getMenuInflater().inflate(R.menu.contextual_selection, menu);
        return true;
      }

      @Override
      public void onDestroyActionMode(ActionMode mode) {
        // Resets the mode state and empties the selection, then rebinds every row so that gray
        // backgrounds return to white.
        MediaAdapter.this.actionMode = null;
        MediaAdapter.this.actionModeActive = false;
        MediaAdapter.this.selectedItems.clear();
        MediaAdapter.this.notifyDataSetChanged();
      }

      @Override
      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Runs after creation and after each invalidate from select or deselect; the title is the
        // selection size, e.g. two selected items give the title 2.
        ActionMode current = MediaAdapter.this.actionMode;
        if (current != null) {
          current.setTitle(String.valueOf(MediaAdapter.this.selectedItems.size()));
        }

        // False tells the framework that the menu was not changed; only the title is updated here.
        return false;
      }
    };
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  /**
   * Maps the ordinal of the item's type to a view-type number: ordinals 0 to 4 become 1 to 5,
   * ordinal 5 becomes 0, and 6 stays 6. For example, an item with ordinal 2 gets view type 3 and
   * is built and bound as an ImageHolder. Any other ordinal throws NoWhenBranchMatchedException.
   */
  @Override
  public int getItemViewType(int position) {
    int viewType;
    switch (items.get(position).type.ordinal()) {
      case 0:
        viewType = 1;
        break;
      case 1:
        viewType = 2;
        break;
      case 2:
        viewType = 3;
        break;
      case 3:
        viewType = 4;
        break;
      case 4:
        viewType = 5;
        break;
      case 5:
        viewType = 0;
        break;
      case 6:
        viewType = 6;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    return viewType;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // The holder was created for this same view type, so each branch below casts it to the class
    // that onCreateViewHolder made for that number; if the two switches diverged, the cast would
    // throw ClassCastException.
    int viewType = this.getItemViewType(position);
    // Selected items are drawn light gray, the others white.
    int backgroundColor = -3355444;
    switch (viewType) {
      case 0:
      case 3: {
        // Shared by types 0 and 3; the name shown is the last segment of the path, and the time
        // comes from the item's timestamp formatted with DateUtils.
        Media i = this.items.get(position);
        ImageHolder imageHolder = (ImageHolder) holder;
        Intrinsics.checkNotNullParameter(i, "i");
        imageHolder.nameView.setText(new File(i.path).getName());
        TextView timeView = imageHolder.timeView;
        View itemView = imageHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        timeView.setText(DateUtils.formatDateTime(itemView.getContext(), i.timestamp, 1));
        // Glide is scoped to the thumbnail view and decodes the file as a Bitmap before placing it
        // in that view.
        RequestManager requestManager = Glide.with(imageHolder.thumbnailView);
        String path = i.path;
        RequestBuilder<Bitmap> request = requestManager.asBitmap();
        // Sets the file path as the image model.
        request = request.load(path);
        request.into(imageHolder.thumbnailView);
        FrameLayout background;
        // Both sides of this if pick the same root view; only the unselected side changes the
        // color, to -1, which is opaque white.
        if (this.selectedItems.contains(i)) {
          background = imageHolder.binding.root;
        } else {
          background = imageHolder.binding.root;
          backgroundColor = -1;
        }
        background.setBackgroundColor(backgroundColor);
        // One handler instance is passed to both the click listener and the long-click listener,
        // so both act on the same holder and item.
        OpenClickHandler toggle = new OpenClickHandler(imageHolder, i);
        FrameLayout card = imageHolder.binding.root;
        card.setOnClickListener(new MediaClickListener(imageHolder, i, toggle));
        card.setOnLongClickListener(new ItemLongClickListener(toggle));
        break;
      }
      case 1:
      case 6: {
        // Types 1 and 6 reuse the image layout but bind through VideoHolder and load the thumbnail
        // with Picasso rather than Glide.
        Media media = this.items.get(position);
        VideoHolder videoHolder = (VideoHolder) holder;
        Intrinsics.checkNotNullParameter(media, "media");
        View itemView = videoHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The view id and the transition name both come from the file path, so the same file gets
        // the same id and name on every bind.
        itemView.setId(new File(media.path).hashCode());
        String name = new File(media.path).getName();
        videoHolder.nameView.setText(name);
        TextView timeView = videoHolder.timeView;
        View dateItemView = videoHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(dateItemView, "itemView");
        timeView.setText(DateUtils.formatDateTime(dateItemView.getContext(), media.timestamp, 1));
        videoHolder.thumbnailView.setTransitionName(name);
        // Picasso loads directly from the File, with fading turned off and no completion callback.
        RequestCreator request = Picasso.get().load(new File(media.path));
        request.noFade();
        request.into(videoHolder.thumbnailView, null);
        FrameLayout background;
        if (this.selectedItems.contains(media)) {
          background = videoHolder.binding.root;
        } else {
          background = videoHolder.binding.root;
          backgroundColor = -1;
        }
        background.setBackgroundColor(backgroundColor);
        ShareClickHandler handler = new ShareClickHandler(videoHolder, media);
        FrameLayout card = videoHolder.binding.root;
        card.setOnClickListener(new ImageClickListener(videoHolder, media, handler));
        card.setOnLongClickListener(new ItemLongClickListener(handler));
        break;
      }
      // Document rows show only the name and time; this branch loads no image.
      case 2: {
        Media i = this.items.get(position);
        DocumentHolder documentHolder = (DocumentHolder) holder;
        Intrinsics.checkNotNullParameter(i, "i");
        documentHolder.fileNameView.setText(new File(i.path).getName());
        TextView timeView = documentHolder.timeView;
        View itemView = documentHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        timeView.setText(DateUtils.formatDateTime(itemView.getContext(), i.timestamp, 1));
        FrameLayout background;
        if (this.selectedItems.contains(i)) {
          background = documentHolder.binding.root;
        } else {
          background = documentHolder.binding.root;
          backgroundColor = -1;
        }
        background.setBackgroundColor(backgroundColor);
        DeleteClickHandler handler = new DeleteClickHandler(documentHolder, i);
        FrameLayout card = documentHolder.binding.root;
        card.setOnClickListener(new FileOpenListener(documentHolder, i, handler));
        card.setOnLongClickListener(new ItemLongClickListener(handler));
        break;
      }
      case 4:
      case 5: {
        Media i = this.items.get(position);
        AudioHolder audioHolder = (AudioHolder) holder;
        Intrinsics.checkNotNullParameter(i, "i");
        audioHolder.fileNameView.setText(new File(i.path).getName());
        TextView timeView = audioHolder.timeView;
        View itemView = audioHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        timeView.setText(DateUtils.formatDateTime(itemView.getContext(), i.timestamp, 1));
        RequestManager requestManager;
        int iconRes;
        // The current media gets a different icon than the others.
        if (Intrinsics.areEqual(audioHolder.currentMediaProvider.invoke(), i)) {
          requestManager = Glide.with(audioHolder.itemView);
          iconRes = 2131165286;
        } else {
          requestManager = Glide.with(audioHolder.itemView);
          iconRes = 2131165291;
        }
        // Glide loads the chosen drawable resource into the thumbnail view. Because PlayCallback
        // redraws the whole list, both the previous and the new current item are rebound and swap
        // icons.
        requestManager.load(iconRes).into(audioHolder.thumbnailView);
        FrameLayout background;
        if (this.selectedItems.contains(i)) {
          background = audioHolder.binding.root;
        } else {
          background = audioHolder.binding.root;
          backgroundColor = -1;
        }
        background.setBackgroundColor(backgroundColor);
        InfoClickHandler handler = new InfoClickHandler(audioHolder, i);
        FrameLayout card = audioHolder.binding.root;
        card.setOnClickListener(new SelectionClickListener(audioHolder, i, handler));
        card.setOnLongClickListener(new ItemLongClickListener(handler));
        // The thumbnail gets its own click and long-click listeners, separate from the card's; its
        // long-click still goes through the same handler as the card's long-click.
        audioHolder.thumbnailView.setOnLongClickListener(new ActionLongClickListener(handler));
        audioHolder.thumbnailView.setOnClickListener(new VideoPlayClickListener(audioHolder, i));
        break;
      }
      default:
        // getItemViewType produces only the numbers 0 to 6, so this branch is reached only if the
        // two switches fall out of step.
        throw new IllegalArgumentException("Unsupported type");
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Preset to the time view's id, so that if the first two lookups succeed and the time view is
    // missing, the thrown message names the time view; an earlier failure overwrites it.
    int missingId = R.id.ts;
    RecyclerView.ViewHolder viewHolder;
    switch (viewType) {
      case 0: {
        // Types 0 and 3 both build an ImageHolder over the image layout; types 1 and 6 inflate the
        // same layout for a VideoHolder.
        ListItemMediaImageBinding binding = ListItemMediaImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "ListItemMediaImageBindin\u2026, false\n                )");
        viewHolder = new ImageHolder(binding);
        break;
      }
      case 1:
      case 6: {
        ListItemMediaImageBinding binding = ListItemMediaImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "ListItemMediaImageBindin\u2026, false\n                )");
        viewHolder = new VideoHolder(binding);
        break;
      }
      case 2: {
        // The binding is assembled by hand: each required child is looked up in turn, and the
        // first one missing decides which id the thrown NullPointerException names.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_media_document, parent, false);
        // The layout's root must be a MaterialCardView, or this cast throws ClassCastException.
        MaterialCardView root = (MaterialCardView) view;
        TextView fileNameView = (TextView) view.findViewById(R.id.filename);
        if (fileNameView != null) {
          ImageView thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
          if (thumbnailView != null) {
            TextView timeView = (TextView) view.findViewById(R.id.ts);
            if (timeView != null) {
              ListItemMediaDocumentBinding binding = new ListItemMediaDocumentBinding((MaterialCardView) view, root, fileNameView, thumbnailView, timeView);
              Intrinsics.checkNotNullExpressionValue(binding, "ListItemMediaDocumentBin\u2026, false\n                )");
              viewHolder = new DocumentHolder(binding);
              break;
            }
          } else {
            missingId = R.id.thumbnail;
          }
        } else {
          missingId = R.id.filename;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
      }
      case 3: {
        ListItemMediaImageBinding binding = ListItemMediaImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "ListItemMediaImageBindin\u2026, false\n                )");
        viewHolder = new ImageHolder(binding);
        break;
      }
      case 4:
      case 5: {
        // Every audio holder receives this same adapter-wide player rather than a new one.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_media_audio, parent, false);
        MaterialCardView root = (MaterialCardView) view;
        TextView fileNameView = (TextView) view.findViewById(R.id.filename);
        if (fileNameView != null) {
          ImageView playButton = (ImageView) view.findViewById(R.id.play_btn);
          if (playButton != null) {
            TextView timeView = (TextView) view.findViewById(R.id.ts);
            if (timeView != null) {
              ListItemMediaAudioBinding binding = new ListItemMediaAudioBinding((MaterialCardView) view, root, fileNameView, playButton, timeView);
              Intrinsics.checkNotNullExpressionValue(binding, "ListItemMediaAudioBindin\u2026                        )");

              // Remembers the played media and redraws the list.
              final class PlayCallback extends Lambda<Unit> implements Function1<Media, Unit> {
                PlayCallback() {
                  // The value given to the Lambda super constructor is the arity: 1 here for the
                  // single Media argument, 0 for the provider below.
                  super(1);
                }

                @Override
                public Unit invoke(Media media) {
                  MediaAdapter.this.currentMedia = media;
                  MediaAdapter.this.notifyDataSetChanged();
                  return Unit.INSTANCE;
                }
              }

              PlayCallback onPlay = new PlayCallback();

              // Reads currentMedia at the moment it is called rather than capturing its value, so
              // a row rebound after a later play sees the new current item.
              final class CurrentMediaProvider extends Lambda<Media> implements Function0<Media> {
                CurrentMediaProvider() {
                  super(0);
                }

                @Override
                public Media invoke() {
                  return MediaAdapter.this.currentMedia;
                }
              }

              CurrentMediaProvider currentMediaProvider = new CurrentMediaProvider();
              // The holder gets the shared player, the binding, a callback that records what was
              // played, and a supplier that reads it back.
              viewHolder = new AudioHolder(mediaPlayer, binding, onPlay, currentMediaProvider);
              break;
            }
          } else {
            missingId = R.id.play_btn;
          }
        } else {
          missingId = R.id.filename;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
      }
      default:
        throw new IllegalArgumentException("Unsupported type");
    }

    return viewHolder;
  }

  /**
   * Adds the item without a duplicate check; the holder toggles call this only when the item is
   * absent. Invalidating the mode reruns onPrepareActionMode, so the title follows the count, e.g.
   * from 1 to 2. With no mode open, only the list changes.
   */
  public final void select(Media i) {
    Intrinsics.checkNotNullParameter(i, "media");
    this.selectedItems.add(i);
    ActionMode mode = this.actionMode;
    if (mode != null) {
      mode.invalidate();
    }

  }

  /**
   * Removes one equal occurrence; if the item is absent the list stays the same, but the mode is
   * still invalidated.
   */
  public final void deselect(Media i) {
    Intrinsics.checkNotNullParameter(i, "media");
    this.selectedItems.remove(i);
    ActionMode mode = this.actionMode;
    if (mode != null) {
      mode.invalidate();
    }

  }

  /**
   * Holds the name, time and thumbnail views of the image layout for types 0 and 3. As an inner
   * class it reaches the adapter's selection list directly.
   */
  public final class ImageHolder extends RecyclerView.ViewHolder {
    public final MediaAdapter adapter = MediaAdapter.this;
    public final ListItemMediaImageBinding binding;

    public final TextView nameView;
    public final TextView timeView;
    public final ImageView thumbnailView;

    public ImageHolder(ListItemMediaImageBinding binding) {
      super(binding.root);
      this.binding = binding;
      TextView fileName = binding.filename;
      Intrinsics.checkNotNullExpressionValue(fileName, "binding.filename");
      this.nameView = fileName;
      ImageView thumb = binding.thumbnail;
      Intrinsics.checkNotNullExpressionValue(thumb, "binding.thumbnail");
      this.thumbnailView = thumb;
      TextView timeText = binding.ts;
      Intrinsics.checkNotNullExpressionValue(timeText, "binding.ts");
      this.timeView = timeText;
    }

    /**
     * Flips the item's membership in the selection and repaints only this row at once, using the
     * same two colors as onBindViewHolder, so a later rebind shows the same state without any
     * notify call.
     */
    public final void toggleSelection(Media item) {
      Intrinsics.checkNotNullParameter(item, "item");
      int color;
      FrameLayout background;
      if (MediaAdapter.this.selectedItems.contains(item)) {
        MediaAdapter.this.deselect(item);
        background = this.binding.root;
        color = -1;
      } else {
        MediaAdapter.this.select(item);
        background = this.binding.root;
        color = -3355444;
      }

      background.setBackgroundColor(color);
    }
  }

  /**
   * Looks up the same views from the same binding type as ImageHolder; what differs is how the
   * adapter binds it, loading the thumbnail with Picasso.
   */
  public final class VideoHolder extends RecyclerView.ViewHolder {
    public final MediaAdapter adapter = MediaAdapter.this;
    public final ListItemMediaImageBinding binding;
    public final TextView nameView;
    public final TextView timeView;
    public final ImageView thumbnailView;

    public VideoHolder(ListItemMediaImageBinding binding) {
      super(binding.root);
      this.binding = binding;
      TextView fileName = binding.filename;
      Intrinsics.checkNotNullExpressionValue(fileName, "binding.filename");
      this.nameView = fileName;
      ImageView thumb = binding.thumbnail;
      Intrinsics.checkNotNullExpressionValue(thumb, "binding.thumbnail");
      this.thumbnailView = thumb;
      TextView timeText = binding.ts;
      Intrinsics.checkNotNullExpressionValue(timeText, "binding.ts");
      this.timeView = timeText;
    }

    public final void toggleSelection(Media item) {
      Intrinsics.checkNotNullParameter(item, "item");
      int color;
      FrameLayout background;
      if (MediaAdapter.this.selectedItems.contains(item)) {
        MediaAdapter.this.deselect(item);
        background = this.binding.root;
        color = -1;
      } else {
        MediaAdapter.this.select(item);
        background = this.binding.root;
        color = -3355444;
      }

      background.setBackgroundColor(color);
    }
  }

  /**
   * Takes titleText and subtitleText from the document binding and uses them as the name and time
   * views.
   */
  public final class DocumentHolder extends RecyclerView.ViewHolder {
    public final MediaAdapter adapter = MediaAdapter.this;
    public final ListItemMediaDocumentBinding binding;
    public final TextView fileNameView;
    public final TextView timeView;

    public DocumentHolder(ListItemMediaDocumentBinding binding) {
      super(binding.root);
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
      TextView fileName = binding.titleText;
      Intrinsics.checkNotNullExpressionValue(fileName, "binding.filename");
      this.fileNameView = fileName;
      TextView timeText = binding.subtitleText;
      Intrinsics.checkNotNullExpressionValue(timeText, "binding.ts");
      this.timeView = timeText;
    }

    /**
     * Same flip-and-repaint logic as ImageHolder.toggleSelection, applied to document rows.
     */
    public final void toggleSelection(Media item) {
      Intrinsics.checkNotNullParameter(item, "item");
      int color;
      FrameLayout background;
      if (MediaAdapter.this.selectedItems.contains(item)) {
        MediaAdapter.this.deselect(item);
        background = this.binding.root;
        color = -1;
      } else {
        MediaAdapter.this.select(item);
        background = this.binding.root;
        color = -3355444;
      }

      background.setBackgroundColor(color);
    }
  }

  /**
   * Holds the audio layout's views, the shared player, the play callback and the supplier of the
   * current media that binding compares against.
   */
  public final class AudioHolder extends RecyclerView.ViewHolder {
    public final MediaAdapter adapter = MediaAdapter.this;
    public final ListItemMediaAudioBinding binding;
    public final Function0<Media> currentMediaProvider;
    public final TextView fileNameView;
    public final MediaPlayer player;
    public final Function1<Media, Unit> onPlay;
    public final TextView timeView;
    public final ImageView thumbnailView;

    @SuppressWarnings("unchecked")
    public AudioHolder(MediaPlayer mediaPlayer, ListItemMediaAudioBinding binding, Function1<? super Media, Unit> onPlay, Function0<Media> currentMedia) {
      super(binding.root);
      Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
      Intrinsics.checkNotNullParameter(binding, "binding");
      Intrinsics.checkNotNullParameter(onPlay, "onPlay");
      Intrinsics.checkNotNullParameter(currentMedia, "currentMedia");
      this.player = mediaPlayer;
      this.binding = binding;
      // The cast only narrows the wildcard: a function that accepts any supertype of Media also
      // accepts a Media, which is why the unchecked warning is suppressed.
      this.onPlay = (Function1<Media, Unit>) onPlay;
      this.currentMediaProvider = currentMedia;
      TextView fileName = binding.titleText;
      Intrinsics.checkNotNullExpressionValue(fileName, "binding.filename");
      this.fileNameView = fileName;
      TextView timeText = binding.subtitleText;
      Intrinsics.checkNotNullExpressionValue(timeText, "binding.ts");
      this.timeView = timeText;
      ImageView thumb = binding.thumbnail;
      Intrinsics.checkNotNullExpressionValue(thumb, "binding.playBtn");
      this.thumbnailView = thumb;
    }

    /**
     * A static form of the toggle that takes the holder explicitly and reaches the adapter through
     * adapter(); membership, select or deselect, and the two colors work exactly as in the other
     * holders.
     */
    public static final void toggleAudioSelection(AudioHolder holder, Media item) {
      FrameLayout background;
      int color;
      if (holder.adapter().selectedItems.contains(item)) {
        holder.adapter().deselect(item);
        background = holder.binding.root;
        color = -1;
      } else {
        holder.adapter().select(item);
        background = holder.binding.root;
        color = -3355444;
      }

      background.setBackgroundColor(color);
    }

    private MediaAdapter adapter() {
      return MediaAdapter.this;
    }
  }
}
