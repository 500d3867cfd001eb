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

public final class ViewBindingSupplier implements functions.Function0 {
    public final int kind;
    public final Fragment fragment;

    public ViewBindingSupplier(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // kind 0 inflates the video layout into a binding. Any other kind builds the custom effect
        // manager.
        switch (kind) {
            case 0:
                Fragment fragment = (VideoFragment) this.fragment;
                // Inflated with no parent and not attached, so the caller decides where the root
                // goes.
                View view = fragment.getLayoutInflater().inflate(R.layout.fragment_video, null, false);
                // i holds the id of the view being looked up, for the error message
                int i = R.id.btnFlash;
                // Each lookup runs only after the previous required view was found. The first null
                // skips to the exception, with i naming that view.
                ImageButton button = (ImageButton) view.findViewById(R.id.btnFlash);
                if (button != null) {
                    ImageButton button1 = (ImageButton) view.findViewById(R.id.btnGallery);
                    i = R.id.btnGrid;
                    ImageButton button2 = (ImageButton) view.findViewById(R.id.btnGrid);
                    if (button2 != null) {
                        i = R.id.btnRecordVideo;
                        ImageButton button3 = (ImageButton) view.findViewById(R.id.btnRecordVideo);
                        if (button3 != null) {
                            i = R.id.btnSwitchCamera;
                            ImageButton button4 = (ImageButton) view.findViewById(R.id.btnSwitchCamera);
                            if (button4 != null) {
                                i = R.id.gridHorizontal1;
                                View view1 = view.findViewById(R.id.gridHorizontal1);
                                if (view1 != null) {
                                    i = R.id.gridHorizontal2;
                                    View view2 = view.findViewById(R.id.gridHorizontal2);
                                    if (view2 != null) {
                                        i = R.id.gridVertical1;
                                        View view3 = view.findViewById(R.id.gridVertical1);
                                        if (view3 != null) {
                                            i = R.id.gridVertical2;
                                            View view4 = view.findViewById(R.id.gridVertical2);
                                            if (view4 != null) {
                                                i = R.id.groupGridLines;
                                                Group group = (Group) view.findViewById(R.id.groupGridLines);
                                                if (group != null) {
                                                    i = R.id.viewBg2;
                                                    View view5 = view.findViewById(R.id.viewBg2);
                                                    if (view5 != null) {
                                                        i = R.id.viewFinder;
                                                        PreviewView view6 = (PreviewView) view.findViewById(R.id.viewFinder);
                                                        if (view6 != null) {
                                                            // The layout root must be a ConstraintLayout, or
                                                            // this cast throws ClassCastException.
                                                            ConstraintLayout layout = (ConstraintLayout) view;
                                                            // Arguments must follow the FragmentVideoBinding
                                                            // constructor order: root, four buttons, four grid
                                                            // lines, group, background, then preview.
                                                            return new FragmentVideoBinding(
                                                                    layout,
                                                                    button,
                                                                    button2,
                                                                    button3,
                                                                    button4,
                                                                    view1,
                                                                    view2,
                                                                    view3,
                                                                    view4,
                                                                    group,
                                                                    view5,
                                                                    view6);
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
                // Reached only when a required view is missing. If only the preview view is
                // absent, for example, i is still R.id.viewFinder and the message names it.
                String name = view.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            default:
                // CustomEffectFragment's customEffectManager.
                return new CustomEffectManager(((CustomEffectFragment) this.fragment).requireContext());
        }
    }
}
