/*
 * Shows a screen where the user types an email to confirm an email-link sign-in and submits it
 * through AuthViewModel. onViewCreated finds the views and wires clicks. onActivityCreated, which
 * runs later, requires the host activity to be an EmailLinkPromptListener and sets up the view
 * model, so viewModel is null until then. Next validates the email, marks the state as in progress
 * and submits it. showProgress and hideProgress lock and unlock the button while work runs.
 */
package app.tasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import authbase.BaseAuthFragment;
import authcore.R;
import authcore.StateObserver;
import authdata.TaskResult;
import utils.ClickThrottle;
import validation.EmailValidator;
import viewmodel.AuthViewModel;

// Lets the user enter their email to confirm an email link sign-in
public class CheckEmailFragment extends BaseAuthFragment implements View.OnClickListener {
    public AuthViewModel viewModel;
    public EmailLinkPromptListener listener;
    public TextInputLayout emailLayout;
    public EditText emailEditText;
    public Button nextButton;
    public EmailValidator emailValidator;
    public ProgressBar progressBar;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fui_check_email_layout, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        nextButton = view.findViewById(R.id.button_next);
        progressBar = view.findViewById(R.id.top_progress_bar);
        // This fragment handles clicks for the button, the layout and the field, and onClick tells
        // them apart by view id.
        nextButton.setOnClickListener(this);

        emailLayout = view.findViewById(R.id.email_layout);
        emailEditText = view.findViewById(R.id.email);
        // The validator is bound to the layout so it can work on the layout's error display.
        emailValidator = new EmailValidator(emailLayout);

        emailLayout.setOnClickListener(this);
        emailEditText.setOnClickListener(this);

        getActivity().setTitle(R.string.fui_email_link_confirm_email_header);

        TextView footerText = view.findViewById(R.id.email_footer_tos_and_pp_text);
        ClickThrottle.applyTermsAndPrivacyText(requireContext(), helper.getFlowParams(), footerText);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        // A null activity also fails this instanceof check and throws.
        if (!(activity instanceof EmailLinkPromptListener)) {
            throw new IllegalStateException("Activity must implement EmailLinkPromptEmailListener");
        }
        listener = (EmailLinkPromptListener) activity;

        // Scoped to this fragment, so the same instance comes back after a configuration change.
        viewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        viewModel.init(helper.getFlowParams());
        // The view lifecycle owner stops the observer once the view is destroyed.
        viewModel.state.observe(getViewLifecycleOwner(), new StateObserver(this, this, 4));
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_next) {
            String email = emailEditText.getText().toString();

            // For an invalid email nothing is submitted and the state is left unchanged.
            if (emailValidator.validate(email)) {
                viewModel.setState(TaskResult.inProgress());
                viewModel.submitEmail(email, null);
            }
        } else if (id == R.id.email_layout
                || id == R.id.email) {
            // Tapping the field clears any shown validation error.
            emailLayout.setError(null);
        }
    }

    @Override
    public final void showProgress(int message) {
        nextButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProgress() {
        nextButton.setEnabled(true);
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift.
        progressBar.setVisibility(View.INVISIBLE);
    }
}
