/*
 * Builds one of two objects for a fragment, chosen by kind. Kind 0 inflates the VideoFragment's
 * video layout with no parent and binds it into a FragmentVideoBinding. Each required child is
 * looked up by id, and the build fails on the first one that is missing. Any other kind creates a
 * new CustomEffectManager from a CustomEffectFragment's context.
 */
package app.video;

import android.view.View;
import android.widget.ImageButton;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.excellent.tools.voice.changer.R;
import com.robertlevonyan.demo.camerax.fragments.VideoFragment;
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.CustomEffectManager;
import com.lanleria.voice.changer.component.media.audio.editing.effect.fragment.CustomEffectFragment;

import databinding.FragmentVideoBinding;

public final class ViewBindingSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * 0 selects the VideoFragment binding; any other value selects the CustomEffectManager.
     * fragment must be of the matching type, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Fragment fragment;

    public ViewBindingSupplier(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Fragment fragment = (VideoFragment) this.fragment;
                // The layout is inflated with a null parent and attachToRoot false, so the
                // returned root is not attached anywhere and whoever uses the binding must add it
                // to a parent.
                View view = fragment.getLayoutInflater().inflate(R.layout.fragment_video, null, false);
                // i holds the id of the view being looked up, for the error message
                int i = R.id.btnFlash;
                ImageButton btnFlash = (ImageButton) view.findViewById(R.id.btnFlash);
                if (btnFlash != null) {
                    ImageButton btnGallery = (ImageButton) view.findViewById(R.id.btnGallery);
                    // The checks run in a fixed order and stop at the first null, so only the
                    // first missing view is named, even when several are absent.
                    i = R.id.btnGrid;
                    ImageButton btnGrid = (ImageButton) view.findViewById(R.id.btnGrid);
                    if (btnGrid != null) {
                        i = R.id.btnRecordVideo;
                        ImageButton btnRecordVideo = (ImageButton) view.findViewById(R.id.btnRecordVideo);
                        if (btnRecordVideo != null) {
                            i = R.id.btnSwitchCamera;
                            ImageButton btnSwitchCamera = (ImageButton) view.findViewById(R.id.btnSwitchCamera);
                            if (btnSwitchCamera != null) {
                                // The four grid lines are taken as plain Views. The casts on the
                                // buttons, the Group and the PreviewView throw ClassCastException
                                // if the layout uses other types for those ids.
                                i = R.id.gridHorizontal1;
                                View gridHorizontal1 = view.findViewById(R.id.gridHorizontal1);
                                if (gridHorizontal1 != null) {
                                    i = R.id.gridHorizontal2;
                                    View gridHorizontal2 = view.findViewById(R.id.gridHorizontal2);
                                    if (gridHorizontal2 != null) {
                                        i = R.id.gridVertical1;
                                        View gridVertical1 = view.findViewById(R.id.gridVertical1);
                                        if (gridVertical1 != null) {
                                            i = R.id.gridVertical2;
                                            View gridVertical2 = view.findViewById(R.id.gridVertical2);
                                            if (gridVertical2 != null) {
                                                i = R.id.groupGridLines;
                                                // A ConstraintLayout Group sets the visibility of
                                                // all the views it references together;
                                                // GridToggleHandler shows or hides the grid lines
                                                // through this Group.
                                                Group groupGridLines = (Group) view.findViewById(R.id.groupGridLines);
                                                if (groupGridLines != null) {
                                                    i = R.id.viewBg2;
                                                    View viewBg2 = view.findViewById(R.id.viewBg2);
                                                    if (viewBg2 != null) {
                                                        i = R.id.viewFinder;
                                                        PreviewView viewFinder = (PreviewView) view.findViewById(R.id.viewFinder);
                                                        if (viewFinder != null) {
                                                            // The root itself is cast, so the layout's top
                                                            // element must be a ConstraintLayout.
                                                            ConstraintLayout layout = (ConstraintLayout) view;
                                                            // Argument order must match FragmentVideoBinding's
                                                            // constructor: the root, then the eleven children,
                                                            // all of them non-null at this point.
                                                            return new FragmentVideoBinding(
                                                                    layout,
                                                                    btnFlash,
                                                                    btnGrid,
                                                                    btnRecordVideo,
                                                                    btnSwitchCamera,
                                                                    gridHorizontal1,
                                                                    gridHorizontal2,
                                                                    gridVertical1,
                                                                    gridVertical2,
                                                                    groupGridLines,
                                                                    viewBg2,
                                                                    viewFinder);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName gives the id in
                // package:type/entry form; for example, a missing grid button produces a name
                // ending in "id/btnGrid".
                String name = view.getResources().getResourceName(i);
                // Throwing here means the caller never receives a partly filled binding.
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            // A new manager is made on each invoke. requireContext throws IllegalStateException if
            // the fragment is not attached.
            default:
                // CustomEffectFragment's customEffectManager.
                return new CustomEffectManager(((CustomEffectFragment) this.fragment).requireContext());
        }
    }
}
