/*
 * Holds the views of view_clinical_digest_conference so the detail screen can drive the comment
 * area without searching for them. inflate builds the view tree and, when asked, adds it to a
 * parent. bind then looks up each of the eleven child views by id under the root and fails on the
 * first one that is absent. The fields are set once in the constructor and never change, so each
 * binding stays tied to one inflated tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m3.app.android.R;

/**
 * Binding of view_clinical_digest_conference: the BraviRo detail's conference area, with the comment button, the comment form (nickname, body, post button, the thanks after posting) and the comments with their read-more button.
 */
public final class ViewClinicalDigestConferenceBinding implements ViewBinding {
    /**
     * This is the view that bind was given, cast to LinearLayout. A root of another type throws
     * ClassCastException in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button commentButton;

    /**
     * It is found as a LinearLayout, so a view of another type under that id throws
     * ClassCastException in bind.
     */
    @NonNull
    public final LinearLayout postCommentContainer;

    @NonNull
    public final TextView nicknameTextView;

    @NonNull
    public final EditText nicknameEditText;

    @NonNull
    public final EditText commentBodyEditText;

    @NonNull
    public final Button commentPostButton;

    @NonNull
    public final TextView commentPostCompletedTextView;

    @NonNull
    public final Button commentPostCompletedButton;

    @NonNull
    public final TextView emptyCommentsTextView;

    /**
     * The LinearLayout that holds the comments. The binding only keeps a reference to it and adds
     * no rows itself.
     */
    @NonNull
    public final LinearLayout commentsLayout;

    @NonNull
    public final Button commentReadMoreButton;

    /**
     * Takes the views in the order bind finds them. Being private, it is reached only through
     * bind.
     */
    private ViewClinicalDigestConferenceBinding(@NonNull LinearLayout rootView, @NonNull Button commentButton, @NonNull LinearLayout postCommentContainer, @NonNull TextView nicknameTextView, @NonNull EditText nicknameEditText, @NonNull EditText commentBodyEditText, @NonNull Button commentPostButton, @NonNull TextView commentPostCompletedTextView, @NonNull Button commentPostCompletedButton, @NonNull TextView emptyCommentsTextView, @NonNull LinearLayout commentsLayout, @NonNull Button commentReadMoreButton) {
        this.rootView = rootView;
        this.commentButton = commentButton;
        this.postCommentContainer = postCommentContainer;
        this.nicknameTextView = nicknameTextView;
        this.nicknameEditText = nicknameEditText;
        this.commentBodyEditText = commentBodyEditText;
        this.commentPostButton = commentPostButton;
        this.commentPostCompletedTextView = commentPostCompletedTextView;
        this.commentPostCompletedButton = commentPostCompletedButton;
        this.emptyCommentsTextView = emptyCommentsTextView;
        this.commentsLayout = commentsLayout;
        this.commentReadMoreButton = commentReadMoreButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls addView on it.
     */
    @NonNull
    public static ViewClinicalDigestConferenceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout params from the
        // parent's type, and leaves the add to the next step. For example, inflate(inflater,
        // container, true) inflates with the container's params, appends the root as its last
        // child, then binds. inflate(inflater, null, false) gives a root with no params and no
        // parent.
        View root = inflater.inflate(R.layout.view_clinical_digest_conference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the add, so if an id is missing the exception is thrown with the view
        // already inside parent.
        return bind(root);
    }

    /**
     * Also works on a tree inflated elsewhere, provided its root is a LinearLayout and all eleven
     * ids are present beneath it.
     */
    @NonNull
    public static ViewClinicalDigestConferenceBinding bind(@NonNull View rootView) {
        // Each lookup is checked immediately, so the first missing id in this order is the one
        // reported. For example, a layout lacking both comment_button and comments_layout fails
        // naming comment_button.
        Button commentButton = rootView.findViewById(R.id.comment_button);
        if (commentButton == null) {
            // getResourceName gives the full package:type/entry name, so the message names the
            // missing view rather than a number.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.comment_button)));
        }
        LinearLayout postCommentContainer = rootView.findViewById(R.id.post_comment_container);
        if (postCommentContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.post_comment_container)));
        }
        TextView nicknameTextView = rootView.findViewById(R.id.nickname_text_view);
        if (nicknameTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.nickname_text_view)));
        }
        EditText nicknameEditText = rootView.findViewById(R.id.nickname_edit_text);
        if (nicknameEditText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.nickname_edit_text)));
        }
        EditText commentBodyEditText = rootView.findViewById(R.id.comment_body_edit_text);
        if (commentBodyEditText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.comment_body_edit_text)));
        }
        Button commentPostButton = rootView.findViewById(R.id.comment_post_button);
        if (commentPostButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.comment_post_button)));
        }
        TextView commentPostCompletedTextView = rootView.findViewById(R.id.comment_post_completed_text_view);
        if (commentPostCompletedTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.comment_post_completed_text_view)));
        }
        Button commentPostCompletedButton = rootView.findViewById(R.id.comment_post_completed_button);
        if (commentPostCompletedButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.comment_post_completed_button)));
        }
        TextView emptyCommentsTextView = rootView.findViewById(R.id.empty_comments_text_view);
        if (emptyCommentsTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.empty_comments_text_view)));
        }
        LinearLayout commentsLayout = rootView.findViewById(R.id.comments_layout);
        if (commentsLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.comments_layout)));
        }
        Button commentReadMoreButton = rootView.findViewById(R.id.comment_read_more_button);
        if (commentReadMoreButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.comment_read_more_button)));
        }
        // The root is cast only after every id has been found, so a root of the wrong type is
        // reported only when all the child views are present.
        return new ViewClinicalDigestConferenceBinding((LinearLayout) rootView, commentButton, postCommentContainer, nicknameTextView, nicknameEditText, commentBodyEditText, commentPostButton, commentPostCompletedTextView, commentPostCompletedButton, emptyCommentsTextView, commentsLayout, commentReadMoreButton);
    }
}
