/*
 * Compares in one of three ways fixed by the kind given at construction: 0 orders options by name,
 * 1 orders lists of track entries, and any other value hands the pair to AdCandidates.compare.
 * Each branch casts unchecked, so an instance must only get objects its kind expects.
 */
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ordering.ChainBuilder;
import tracks.PrimaryTrackComparator;
import tracks.SecondaryTrackComparator;
import tracks.TrackSelection;
import yads.AdCandidate;
import yads.AdCandidates;

public final class CompositeComparator implements Comparator {
    public final int kind;

    public CompositeComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // String.compareTo makes this case-sensitive and lexicographic, so an option named
                // "B" sorts before one named "a".
                return ((OptionsConfig.Option) first).getName().compareTo(((OptionsConfig.Option) second).getName());
            case 1:
                // Compares two lists by their largest elements, then by size, then by a second ordering.
                List firstTracks = (List) first;
                List secondTracks = (List) second;
                // Collections.max throws NoSuchElementException on an empty list, so both lists
                // need at least one entry.
                return ChainBuilder.start(TrackSelection.TrackInfo.compareTracks((TrackSelection.TrackInfo) Collections.max(firstTracks, new PrimaryTrackComparator()), (TrackSelection.TrackInfo) Collections.max(secondTracks, new PrimaryTrackComparator()))).compare(firstTracks.size(), secondTracks.size()).compare((TrackSelection.TrackInfo) Collections.max(firstTracks, new SecondaryTrackComparator()), (TrackSelection.TrackInfo) Collections.max(secondTracks, new SecondaryTrackComparator()), new SecondaryTrackComparator()).result();
            default:
                return AdCandidates.compare((AdCandidate) first, (AdCandidate) second);
        }
    }
}
