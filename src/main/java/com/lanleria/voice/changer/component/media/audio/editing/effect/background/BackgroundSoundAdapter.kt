/*
 * Builds and drives a RecyclerView list of background sounds held in one flat items list. The
 * favorites group comes first, then category headers and group headers, with each expanded group's
 * sound rows beneath it. Clicking a group header expands or collapses its rows in place. Clicking
 * a sound row selects one sound at a time, previews it, or asks the delegate to download it when
 * the storage bucket lacks the file. Favorite toggles go through the manager and are mirrored in
 * the favorites group and its visible rows, and every change to items is followed by the matching
 * notify call so positions stay in step.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.model.BackgroundSoundCategoryHeader
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.model.BackgroundSoundGroup
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.model.BackgroundSoundItem
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.model.ListItem
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.viewholder.BackgroundSoundCategoryHeaderViewHolder
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.viewholder.BackgroundSoundGroupHeaderViewHolder
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.viewholder.BackgroundSoundViewHolder
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.BackgroundSound
import com.lanleria.voice.changer.data.storage.StorageBucket

class BackgroundSoundAdapter(
        private val bgSoundManager: BackgroundSoundManager,
        private val context: Context,
        private val soundStorageBucket: StorageBucket,
        private val delegate: BackgroundSoundDelegate,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat list backing every position. A group's sound rows sit directly after its header, so the
     * next non-sound entry ends that group.
     */
    private val items: MutableList<ListItem> = ArrayList()

    /**
     * The one selected sound row, or null. It is matched against rows with equals through indexOf.
     */
    var selectedItem: BackgroundSoundItem? = null

    init {
        // The favorites group is added first and nothing is ever inserted above it, so it stays at
        // position 0, where onBindViewHolder hides the divider.
        val favoriteHeader = BackgroundSoundGroup(
                context.getString(R.string.favorite_header),
                context.getString(R.string.favorite_header),
                bgSoundManager.getFavoriteSounds(),
                true,
                false,
        )
        items.add(favoriteHeader)

        // A category header is emitted whenever a group's category differs from the previous
        // group's, so groups of one category must arrive consecutively. For example, categories A,
        // A, B give header A, group, group, header B, group. Only headers and groups are added
        // here, no sound rows.
        var currentCategory: String? = null
        for (soundGroup in bgSoundManager.getAll()) {
            if (soundGroup.category != currentCategory) {
                currentCategory = soundGroup.category
                items.add(BackgroundSoundCategoryHeader(currentCategory))
            }

            items.add(BackgroundSoundGroup(
                    currentCategory,
                    soundGroup.groupName,
                    soundGroup.sounds
            ))
        }
    }

    /**
     * Records the favorite in the manager and appends its sound to the favorites group's data. If
     * that group's rows are visible, it also adds a favorite row. Finally it rebinds the sound's
     * ordinary row so its heart icon updates.
     */
    private fun addFavorite(item: BackgroundSoundItem) {
        bgSoundManager.addFavorite(item.sound)
        var favoriteCategoryIndex = -1
        for (i in items.indices) {
            val group = items[i]
            if (group is BackgroundSoundGroup && group.favoriteCategory) {
                favoriteCategoryIndex = i
                break
            }
        }

        if (favoriteCategoryIndex >= 0) {
            val favoriteGroup = items[favoriteCategoryIndex] as BackgroundSoundGroup
            // The sounds are copied and the group's list is replaced with a new one holding the
            // added sound.
            val sounds = favoriteGroup.sounds.toMutableList()
            sounds.add(item.sound)
            favoriteGroup.sounds = sounds

            var lastFavoriteSoundIndex = -1
            // Walks backward from the end. After previous() returns an element, nextIndex() is
            // that element's index, so the scan yields the last favorite row.
            val iter = items.listIterator(items.size)
            while (iter.hasPrevious()) {
                val listItem = iter.previous()
                if (listItem is BackgroundSoundItem && listItem.favorite) {
                    lastFavoriteSoundIndex = iter.nextIndex()
                    break
                }
            }

            // When favorite rows are shown, the new one goes after the last of them. When none are
            // shown but the group is expanded, it goes right after the header. A collapsed group
            // only gets the data change.
            if (lastFavoriteSoundIndex >= 0) {
                items.add(lastFavoriteSoundIndex + 1, BackgroundSoundItem(item.sound, true))
                notifyItemInserted(lastFavoriteSoundIndex + 1)
            } else if (favoriteGroup.expanded) {
                items.add(favoriteCategoryIndex + 1, BackgroundSoundItem(item.sound, true))
                notifyItemInserted(favoriteCategoryIndex + 1)
            }
        }

        // Looks up the non-favorite row of the same sound so its heart icon is rebound.
        var soundIndex = -1
        for (i in items.indices) {
            val listItem = items[i]
            if (listItem is BackgroundSoundItem && !listItem.favorite && listItem.sound == item.sound) {
                soundIndex = i
                break
            }
        }

        notifyItemChanged(soundIndex)
    }

    /**
     * Toggles selection. Tapping a row other than the selected one selects it, tells the delegate
     * to add it, and rebinds both the old and new rows. Tapping the selected row clears the
     * selection and tells the delegate to remove it. The position may be -1 when the holder has no
     * binding position, hence the guard.
     */
    private fun onSoundClicked(backgroundSound: BackgroundSoundItem, position: Int) {
        val soundIndex: Int = if (selectedItem == null) -1 else items.indexOf(selectedItem!!)
        if (soundIndex != position) {
            selectedItem = backgroundSound
            delegate.onAddBackgroundSoundClicked(backgroundSound.sound)

            if (soundIndex >= 0) {
                notifyItemChanged(soundIndex)
            }
            if (position >= 0) {
                notifyItemChanged(position)
            }
        } else {
            selectedItem = null
            delegate.onRemoveBackgroundSoundClicked(backgroundSound.sound)
            notifyItemChanged(position)
        }
    }

    /**
     * Mirror of addFavorite. It removes the sound from the manager and from the favorites group's
     * data, removes the first shown favorite row for it, then rebinds the sound's ordinary row.
     */
    private fun removeFavorite(item: BackgroundSoundItem) {
        bgSoundManager.removeFavorite(item.sound)

        var favoriteGroup: BackgroundSoundGroup? = null
        for (it in items) {
            if (it is BackgroundSoundGroup && it.favoriteCategory) {
                favoriteGroup = it
                break
            }
        }

        if (favoriteGroup != null) {
            val sounds = favoriteGroup.sounds.toMutableList()
            sounds.remove(item.sound)
            favoriteGroup.sounds = sounds
        }

        var favoriteItemIndex = -1
        for (i in items.indices) {
            val listItem = items[i]
            if (listItem is BackgroundSoundItem && listItem.favorite && listItem.sound == item.sound) {
                favoriteItemIndex = i
                break
            }
        }

        if (favoriteItemIndex >= 0) {
            // The row is removed before the ordinary-row search, so the index found below already
            // reflects the shifted list.
            items.removeAt(favoriteItemIndex)
            notifyItemRemoved(favoriteItemIndex)
        }

        var soundIndex = -1
        for (i in items.indices) {
            val listItem = items[i]
            if (listItem is BackgroundSoundItem && !listItem.favorite && listItem.sound == item.sound) {
                soundIndex = i
                break
            }
        }

        notifyItemChanged(soundIndex)
    }

    /**
     * Expands or collapses a group by inserting or removing its sound rows right after its header.
     * Rows inserted under the favorites group are marked favorite.
     */
    private fun toggleGroup(group: BackgroundSoundGroup) {
        val index = items.indexOf(group)
        if (group.expanded) {
            // i stays at index + 1 because each removal shifts the next row into that slot, and
            // removal stops at the first non-sound entry. For example, a header at 3 with four
            // rows removes positions 4 to 7 and notifies the range (4, 4).
            var i = index + 1
            var itemsRemoved = 0
            while (i < items.size && items[i] is BackgroundSoundItem) {
                items.removeAt(i)
                itemsRemoved++
            }
            notifyItemRangeRemoved(i, itemsRemoved)
        } else {
            items.addAll(index + 1, group.sounds.map { BackgroundSoundItem(it, group.favoriteCategory) })
            notifyItemRangeInserted(index + 1, group.sounds.size)
        }
        // The flag flips after the rows change, and the header is then rebound so its arrow icon
        // follows.
        group.expanded = !group.expanded
        notifyItemChanged(index)
    }

    /**
     * Clears the selection without telling the delegate. The old row is rebound only if it is
     * still in the list.
     */
    fun deselectItem() {
        val selectedItemIndex = if (selectedItem == null) -1 else items.indexOf(selectedItem!!)
        selectedItem = null
        if (selectedItemIndex >= 0) {
            notifyItemChanged(selectedItemIndex)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any entry that is neither kind of header is treated as a sound row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is BackgroundSoundCategoryHeader -> SOUND_CATEGORY_HEADER_TYPE
            is BackgroundSoundGroup -> SOUND_GROUP_HEADER_TYPE
            else -> ITEM_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = items[position]
        when (holder) {
            is BackgroundSoundViewHolder -> {
                val item = listItem as BackgroundSoundItem
                val sound = item.sound

                // A sound without a path uses an empty string both as its file key and as its
                // label when it has no name.
                val soundPath = (sound.path ?: "")
                holder.name.text = sound.name ?: soundPath

                // selected is captured at bind time, so the listeners below depend on the row
                // being rebound after each selection change, which onSoundClicked and deselectItem
                // do.
                val selected = item == selectedItem
                // An unselected sound is selected only when its file is stored. Otherwise a
                // download is requested unless one is already running. A selected row can always
                // be tapped to deselect it.
                holder.selectionView.setOnClickListener {
                    if (!selected) {
                        if (soundStorageBucket.hasFile(soundPath)) {
                            onSoundClicked(item, holder.bindingAdapterPosition)
                        } else if (!soundStorageBucket.isDownloading(soundPath)) {
                            delegate.download(sound, holder.bindingAdapterPosition)
                        }
                    } else {
                        onSoundClicked(item, holder.bindingAdapterPosition)
                    }
                }

                holder.previewButton.isEnabled = true
                // Preview does nothing on the selected row, whose button shows a check mark
                // instead.
                holder.previewButton.setOnClickListener {
                    if (!selected) {
                        if (soundStorageBucket.hasFile(soundPath)) {
                            delegate.onPreviewClicked(sound)
                        } else if (!soundStorageBucket.isDownloading(soundPath)) {
                            delegate.download(sound, holder.bindingAdapterPosition)
                        }
                    }
                }

                holder.previewButton.setImageResource(if (selected) R.drawable.ic_round_check_24 else R.drawable.ic_round_play_circle_outline_24)

                holder.favoriteButton.setImageResource(if (bgSoundManager.isFavorite(sound)) R.drawable.ic_round_favorite_24 else R.drawable.ic_round_favorite_border_24)

                // Favorite state is read from the manager at click time, not at bind time.
                holder.favoriteButton.setOnClickListener {
                    if (bgSoundManager.isFavorite(sound)) {
                        removeFavorite(item)
                    } else {
                        addFavorite(item)
                    }
                }
            }
            is BackgroundSoundGroupHeaderViewHolder -> {
                val item = listItem as BackgroundSoundGroup
                holder.name.text = item.groupName
                holder.divider.visibility = if (position != 0) View.VISIBLE else View.GONE
                holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(holder.name.context, if (item.expanded) R.drawable.ic_round_keyboard_arrow_down_24 else R.drawable.ic_round_keyboard_arrow_right_24), null)

                // The bound group object is passed, so toggleGroup finds the header's current
                // index through indexOf.
                holder.itemView.setOnClickListener {
                    toggleGroup(item)
                }
            }
            is BackgroundSoundCategoryHeaderViewHolder -> {
                val item = listItem as BackgroundSoundCategoryHeader
                holder.name.text = item.name
            }
        }
    }

    /**
     * Maps view types to layouts. Any type other than group header or sound row gets the category
     * header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SOUND_GROUP_HEADER_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_background_sound_header, parent, false)
                BackgroundSoundGroupHeaderViewHolder(view)
            }
            ITEM_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_background_sound, parent, false)
                BackgroundSoundViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_background_sound_category_header, parent, false)
                BackgroundSoundCategoryHeaderViewHolder(view)
            }
        }
    }

    companion object {

        private const val TAG = "BackgroundSoundAdapter"

        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val SOUND_CATEGORY_HEADER_TYPE = 0
        private const val SOUND_GROUP_HEADER_TYPE = 1
        private const val ITEM_TYPE = 2
    }

}
