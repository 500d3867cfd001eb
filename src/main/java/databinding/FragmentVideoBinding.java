/*
 * Inflates the camera screen's layout and holds the views the screen works with. inflate finds
 * every id under the root and passes all of them to the constructor, which keeps the root, the
 * three buttons, the grid-line group and the camera preview.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.excellent.tools.voice.changer.R;

/**
 * View binding of layout fragment_video (written by hand): the views the camera screen uses.
 */
public final class FragmentVideoBinding {
    /**
     * Private; callers reach it through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageButton btnFlash;
    public final ImageButton btnGrid;
    public final ImageButton btnRecordVideo;
    public final Group groupGridLines;
    public final PreviewView viewFinder;

    /**
     * Every argument is a view found in the inflated layout, in the order inflate passes them.
     */
    public FragmentVideoBinding(ConstraintLayout rootView, ImageButton btnFlash, ImageButton btnGrid,
            ImageButton btnRecordVideo, ImageButton btnSwitchCamera, View gridHorizontal1, View gridHorizontal2,
            View gridVertical1, View gridVertical2, Group groupGridLines, View viewBg2, PreviewView viewFinder) {
        this.rootView = rootView;
        this.btnFlash = btnFlash;
        this.btnGrid = btnGrid;
        this.btnRecordVideo = btnRecordVideo;
        this.groupGridLines = groupGridLines;
        this.viewFinder = viewFinder;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentVideoBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes are not applied and nothing
        // is attached. The caller adds getRoot() to its own hierarchy.
        View root = inflater.inflate(R.layout.fragment_video, null, false);
        // The cast requires the layout's root to be a ConstraintLayout, and any other root throws
        // ClassCastException. An id that is absent from the layout arrives as null without any
        // check.
        return new FragmentVideoBinding((ConstraintLayout) root, root.findViewById(R.id.btnFlash),
                root.findViewById(R.id.btnGrid), root.findViewById(R.id.btnRecordVideo),
                root.findViewById(R.id.btnSwitchCamera), root.findViewById(R.id.gridHorizontal1),
                root.findViewById(R.id.gridHorizontal2), root.findViewById(R.id.gridVertical1),
                root.findViewById(R.id.gridVertical2), root.findViewById(R.id.groupGridLines),
                root.findViewById(R.id.viewBg2), root.findViewById(R.id.viewFinder));
    }
}
