/*
 * Turns MediaItem records into ListItem rows for the media list. A null record maps to null;
 * otherwise its fields are copied over, with a normal item type and a formatted duration string.
 */
package com.lanleria.voice.changer.data.mapper

import com.lanleria.voice.changer.component.media.listing.model.ListItem
import com.lanleria.voice.changer.data.model.MediaItem
import format.DurationFormatter

object Mapper {

    fun recordToListItem(record: MediaItem?): ListItem? {
        return if (record == null) null else ListItem(
            record.id,
            ListItem.ITEM_TYPE_NORMAL,
            record.name,
            record.mimeType,
            DurationFormatter.formatDuration(record.durationMillis / 1000),
            record.durationMillis,
            record.size,
            record.created,
            record.bookmark,
            record.uri
        )
    }

    fun recordsToListItems(records: List<MediaItem>): List<ListItem?> {
        // The result keeps the input order and has exactly one entry per record.
        val result: MutableList<ListItem?> = ArrayList(records.size)
        val n = records.size
        var i = 0
        while (i < n) {
            result.add(recordToListItem(records[i]))
            ++i
        }
        return result
    }

}
