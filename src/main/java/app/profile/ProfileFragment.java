/*
 * Builds and runs the profile tab: it inflates the layout, binds its views by hand into a
 * ProfileViewBinding and fills them with the user name and the photo cached on the parent
 * FragmentUserProfile. onAttach must run first, since the later methods reach ActivityMain and the
 * parent through the activity and parentFragment fields. Taps on the photo, name and coins areas
 * go to SettingsClickListener, whose kind picks the action. permissionLauncher's answer goes to
 * ProfileResultCallback kind 0, which may call launchCropper, whose cropped image comes back
 * through imagePickLauncher to kind 1.
 */
package app.profile;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.addquestion.FragmentMenuProvider;
import app.state.StateObserver;

import binding.ProfileViewBinding;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.LorvoTia.WouldYouRather.ColorIds;
import com.LorvoTia.WouldYouRather.DrawableIds;
import com.LorvoTia.WouldYouRather.Fragments.Profile.FragmentUserProfile;
import com.LorvoTia.WouldYouRather.LayoutIds;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.ViewIdConstants;
import com.LorvoTia.WouldYouRather.databinding.CoinsBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageView.CropShape;
import com.canhub.cropper.CropImageView.Guidelines;

import java.io.IOException;
import java.io.InputStream;

import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.signature.ObjectKey;


public class ProfileFragment extends Fragment {

    /**
     * Both launchers are registered in field initializers because registerForActivityResult must
     * be called before the fragment is created; registering later throws an IllegalStateException.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ProfileResultCallback(this, 0));
    public final ActivityResultLauncher imagePickLauncher = registerForActivityResult(new CropImageContract(), new ProfileResultCallback(this, 1));

    /**
     * Set in onAttach and used without null checks in onViewCreated and the listeners.
     */
    public ActivityMain activity;
    public FragmentUserProfile parentFragment;
    /**
     * Null outside the span from onCreateView to onDestroyView; ProfileResultCallback checks it
     * before touching the progress bar.
     */
    public ProfileViewBinding binding;
    /**
     * Closed in onDestroy when set; an IOException on close is only logged.
     */
    public InputStream stream;

    /**
     * Asks the cropper for a square 1:1 gallery image between 256 and 5120 pixels per side, saved
     * as JPEG, with rotation and flipping disabled.
     */
    public void launchCropper() {
        // start from defaults, the relevant options are set below
        CropImageOptions options = new CropImageOptions();
        /* Android-Image-Cropper's own CropImageOptions default values, inlined by the compiler: replaced by the no-arg constructor above, left out of the build (README).
        CropOptions options = new CropOptions(false, null, null, 0.0F, 0.0F, 0.0F, null, null, false, false, false, false, false,
                false, 0, 0.0F, false, 0, 0, 0.0F, 0, 0.0F, 0.0F, 0.0F, 0, 0, 0.0F, 0, 0, 0, 0, 0, 0, 0, 0, null, null,
                0, 0, false, false, null, 0.0F, 0, null, 0, null, null, -1, -1, 31);
        */
        options.guidelines = Guidelines.OFF;
        options.activityTitle = getString(StringResourceIds.add_a_new_question_image_reposition_image);
        options.cropMenuCropButtonTitle = getString(StringResourceIds.add_a_new_question_image_save);
        options.backgroundColor = ContextCompat.getColor(requireContext(), ColorIds.background);
        options.cropShape = CropShape.RECTANGLE;
        options.fixAspectRatio = true;
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        // A snap radius of 0 stops the crop window from snapping to the image edges.
        options.snapRadius = 0f;
        options.maxZoom = 3;
        options.minCropResultWidth = 256;
        options.minCropResultHeight = 256;
        options.maxCropResultWidth = 5120;
        options.maxCropResultHeight = 5120;
        options.imageSourceIncludeGallery = true;
        // Only the gallery is offered as a source; camera capture is turned off.
        options.imageSourceIncludeCamera = false;
        options.flipHorizontally = false;
        options.flipVertically = false;
        options.allowRotation = false;
        options.outputCompressFormat = Bitmap.CompressFormat.JPEG;
        // With a null URI the cropper lets the user pick the image from the enabled sources
        // itself.
        CropImageContractOptions cropRequest = new CropImageContractOptions(null, options);
        imagePickLauncher.launch(cropRequest);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ActivityMain) getActivity();
        parentFragment = (FragmentUserProfile) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // id always holds the last id looked up, so when a required view is missing the exception
        // at the end can name it.
        int id;
        View root = inflater.inflate(LayoutIds.fragment_user_profile_profile, container, false);
        id = ViewIdConstants.constraintLayoutProfileName;
        ConstraintLayout constraintLayoutProfileName = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (constraintLayoutProfileName != null) {
            id = ViewIdConstants.constraintLayoutProfilePhoto;
            ConstraintLayout constraintLayoutProfilePhoto = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (constraintLayoutProfilePhoto != null) {
                id = ViewIdConstants.imageViewProfileNameEdit;
                // The edit icons and the name row are looked up without a null check and are not
                // stored in the binding, so their absence does not stop the view from being built.
                ImageView imageViewProfileNameEdit = (ImageView) ViewBindings.findChildViewById(root, id);
                id = ViewIdConstants.imageViewProfilePhoto;
                ImageView imageViewProfilePhoto = (ImageView) ViewBindings.findChildViewById(root, id);
                if (imageViewProfilePhoto != null) {
                    id = ViewIdConstants.imageViewProfilePhotoEdit;
                    ImageView imageViewProfilePhotoEdit = (ImageView) ViewBindings.findChildViewById(root, id);
                    id = ViewIdConstants.layoutCoins;
                    View layoutCoins = ViewBindings.findChildViewById(root, id);
                    if (layoutCoins != null) {
                        CoinsBinding coinsBinding = CoinsBinding.bind(layoutCoins);
                        id = ViewIdConstants.linearLayoutName;
                        LinearLayout linearLayoutName = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        id = ViewIdConstants.progressBarProfile;
                        ProgressBar progressBarProfile = (ProgressBar) ViewBindings.findChildViewById(root, id);
                        if (progressBarProfile != null) {
                            id = ViewIdConstants.textViewProfileName;
                            TextView textViewProfileName = (TextView) ViewBindings.findChildViewById(root, id);
                            if (textViewProfileName != null) {
                                FrameLayout layoutRoot = (FrameLayout) root;
                                ProfileViewBinding viewBinding = new ProfileViewBinding();
                                viewBinding.root = layoutRoot;
                                viewBinding.profileNameLayout = constraintLayoutProfileName;
                                viewBinding.profilePhotoLayout = constraintLayoutProfilePhoto;
                                viewBinding.profileImage = imageViewProfilePhoto;
                                viewBinding.coinsBinding = coinsBinding;
                                viewBinding.progressBar = progressBarProfile;
                                viewBinding.nameText = textViewProfileName;
                                binding = viewBinding;

                                // The menu provider of kind 5 is bound to the view lifecycle and
                                // only active while RESUMED, so its items come and go with this
                                // screen and are removed when the view is destroyed.
                                if (getActivity() != null) {
                                    getActivity().addMenuProvider(
                                            new FragmentMenuProvider(this, 5),
                                            getViewLifecycleOwner(), Lifecycle.State.RESUMED);
                                }

                                return (FrameLayout) binding.root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a checked view is null; getResourceName turns the numeric id into its
        // resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroy() {
        // The stream is closed when the fragment itself is destroyed, not with its view, so it
        // lives across view recreation.
        super.onDestroy();
        try {
            if (stream != null)
                stream.close();
        } catch(IOException e) {
            Log.e("FragmentProfile", "An error occurred", e);
        }
    }

    @Override
    public void onDestroyView() {
        // After this the binding field is null until the next onCreateView, which is why
        // asynchronous callbacks check it.
        super.onDestroyView();
        ((FrameLayout) binding.root).removeAllViews();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observing with the view lifecycle owner stops updates at onDestroyView, before binding
        // is cleared; kind 1 selects this screen's handling in StateObserver.
        final StateObserver stateDispatcher = new StateObserver(this, 1);
        activity.viewModel.getCounter().observe(getViewLifecycleOwner(), stateDispatcher);

        ((TextView) binding.nameText).setText(parentFragment.userName);

        if (parentFragment.userName != null && !parentFragment.userName.isEmpty()) {
            ((TextView) binding.nameText).setText(parentFragment.userName);
        }

        // A drawable cached by an earlier load is reused; otherwise the photo is fetched from the
        // user's storage reference, and with no signed-in user the image view keeps its inflated
        // content.
        if (parentFragment.profileDrawable == null) {
            ActivityMain activity = this.activity;
            if (activity.user != null) {
                // The signature is the saved photo change timestamp, 0 when none is stored, so
                // Glide reuses its cached image until that value changes; on failure the
                // ic_account drawable is shown.
                RequestManager glideRequestManager = Glide.with(activity);
                /* Glide's own Glide.with(Activity) body, inlined: replaced by the call above, left out of the build (README).
                RequestManager glideRequestManager = Glide.getRetriever(activity).get(activity);
                */
                glideRequestManager
                        .load(activity.getUserStorageReference(activity.user.getUid()))
                        .signature(new ObjectKey(activity.sharedPreferences.getLong("timestamp_user_profile_photo_change", 0)))
                        .centerCrop()
                        .error(DrawableIds.ic_account)
                        .listener(new ProfileImageLoadListener(this))
                        .into((ImageView) binding.profileImage);
            }
        } else {
            ((ImageView) binding.profileImage).setImageDrawable(parentFragment.profileDrawable);
        }

        ((ConstraintLayout) binding.profilePhotoLayout).setOnClickListener(new SettingsClickListener(this, 1));
        ((ConstraintLayout) binding.profileNameLayout).setOnClickListener(new SettingsClickListener(this, 2));
        // Kinds 1, 2 and 3 route taps on the photo, the name row and the coins view; kind 0 is
        // used by ProfileResultCallback for the settings Snackbar action.
        binding.coinsBinding.c.setOnClickListener(new SettingsClickListener(this, 3));
    }
}
