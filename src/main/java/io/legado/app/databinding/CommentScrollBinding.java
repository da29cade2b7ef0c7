/*
 * Binds the comment_scroll layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up 26 required child views by id and passes
 * them, with the root, to the private constructor. Callers then reach each view through a final
 * field instead of repeated lookups. If any required id is absent, bind throws before a binding
 * object exists.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

public final class CommentScrollBinding implements ViewBinding {
  /**
   * Same object as commentParentRl: bind passes the root view for both, so getRoot and
   * commentParentRl always refer to one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind puts the root itself into this field, so it is the layout's outer
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout commentParentRl;

  @NonNull
  public final TextView commentPersonTv;

  @NonNull
  public final TextView commentScrollScore;

  @NonNull
  public final TextView firstBriefMoreTv;

  @NonNull
  public final TextView firstBriefTv;

  @NonNull
  public final LinearLayout firstCenterLl;

  @NonNull
  public final TextView firstHbDetailTv;

  @NonNull
  public final RelativeLayout firstHbJjRl;

  @NonNull
  public final TextView firstHbJjTv;

  @NonNull
  public final LinearLayout firstHbLl;

  @NonNull
  public final RelativeLayout firstPageRl;

  @NonNull
  public final TextView fistAuthor;

  @NonNull
  public final ImageView fistImageview;

  @NonNull
  public final TextView fistTitle;

  @NonNull
  public final RelativeLayout hotComment;

  @NonNull
  public final RelativeLayout hotCommentFirst;

  @NonNull
  public final TextView hotCommentTitle;

  @NonNull
  public final TextView hotCommentTv;

  @NonNull
  public final TextView itemCommentAuthor;

  @NonNull
  public final ImageView itemCommentIv;

  @NonNull
  public final RelativeLayout itemCommentRl;

  @NonNull
  public final TextView itemCommentTv;

  @NonNull
  public final TextView readingBookStatus;

  @NonNull
  public final TextView readingFontTv;

  @NonNull
  public final TextView readingFontUnitTv;

  @NonNull
  public final TextView readingPersonTv;

  @NonNull
  public final TextView readingPersonUnitTv;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null; the constructor only stores references and does no lookups.
   */
  private CommentScrollBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commentParentRl, @NonNull TextView commentPersonTv,
      @NonNull TextView commentScrollScore, @NonNull TextView firstBriefMoreTv,
      @NonNull TextView firstBriefTv, @NonNull LinearLayout firstCenterLl,
      @NonNull TextView firstHbDetailTv, @NonNull RelativeLayout firstHbJjRl,
      @NonNull TextView firstHbJjTv, @NonNull LinearLayout firstHbLl,
      @NonNull RelativeLayout firstPageRl, @NonNull TextView fistAuthor,
      @NonNull ImageView fistImageview, @NonNull TextView fistTitle,
      @NonNull RelativeLayout hotComment, @NonNull RelativeLayout hotCommentFirst,
      @NonNull TextView hotCommentTitle, @NonNull TextView hotCommentTv,
      @NonNull TextView itemCommentAuthor, @NonNull ImageView itemCommentIv,
      @NonNull RelativeLayout itemCommentRl, @NonNull TextView itemCommentTv,
      @NonNull TextView readingBookStatus, @NonNull TextView readingFontTv,
      @NonNull TextView readingFontUnitTv, @NonNull TextView readingPersonTv,
      @NonNull TextView readingPersonUnitTv) {
    this.rootView = rootView;
    this.commentParentRl = commentParentRl;
    this.commentPersonTv = commentPersonTv;
    this.commentScrollScore = commentScrollScore;
    this.firstBriefMoreTv = firstBriefMoreTv;
    this.firstBriefTv = firstBriefTv;
    this.firstCenterLl = firstCenterLl;
    this.firstHbDetailTv = firstHbDetailTv;
    this.firstHbJjRl = firstHbJjRl;
    this.firstHbJjTv = firstHbJjTv;
    this.firstHbLl = firstHbLl;
    this.firstPageRl = firstPageRl;
    this.fistAuthor = fistAuthor;
    this.fistImageview = fistImageview;
    this.fistTitle = fistTitle;
    this.hotComment = hotComment;
    this.hotCommentFirst = hotCommentFirst;
    this.hotCommentTitle = hotCommentTitle;
    this.hotCommentTv = hotCommentTv;
    this.itemCommentAuthor = itemCommentAuthor;
    this.itemCommentIv = itemCommentIv;
    this.itemCommentRl = itemCommentRl;
    this.itemCommentTv = itemCommentTv;
    this.readingBookStatus = readingBookStatus;
    this.readingFontTv = readingFontTv;
    this.readingFontUnitTv = readingFontUnitTv;
    this.readingPersonTv = readingPersonTv;
    this.readingPersonUnitTv = readingPersonUnitTv;
  }

  /**
   * Returns the root that bind received, typed as RelativeLayout, whether or not inflate attached
   * it to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container and the view is left unattached.
   */
  @NonNull
  public static CommentScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself; attaching through the
    // inflater would return the parent, and bind would then search the wrong view. The parent is
    // still passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.comment_scroll, parent, false);
    // Attaching is done by hand after inflation; the parent then holds the root, while the binding
    // still wraps the root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws because a child is missing, the root has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and returns a binding only when all of them are found. A
   * missing child ends the search at once, and the resulting exception names that child's id.
   */
  @NonNull
  public static CommentScrollBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is still set to the failing id when the labeled
    // block is left, which lets the code after the block report it.
    int id;
    // Labeled block used as an early exit: every break missingId skips the return and falls
    // through to the exception below.
    missingId: {
      // The root itself fills commentParentRl; this cast throws ClassCastException if the given
      // view is not a RelativeLayout, before any child lookup runs.
      RelativeLayout commentParentRl = (RelativeLayout) rootView;

      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when nothing has this id; the result is cast to the declared local type.
      id = R.id.comment_person_tv;
      TextView commentPersonTv = ViewBindings.findChildViewById(rootView, id);
      // Example: if comment_person_tv is absent, the block is left here with id equal to
      // R.id.comment_person_tv, and none of the later lookups run.
      if (commentPersonTv == null) {
        break missingId;
      }

      id = R.id.comment_scroll_score;
      TextView commentScrollScore = ViewBindings.findChildViewById(rootView, id);
      if (commentScrollScore == null) {
        break missingId;
      }

      id = R.id.first_brief_more_tv;
      TextView firstBriefMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (firstBriefMoreTv == null) {
        break missingId;
      }

      id = R.id.first_brief_tv;
      TextView firstBriefTv = ViewBindings.findChildViewById(rootView, id);
      if (firstBriefTv == null) {
        break missingId;
      }

      id = R.id.first_center_ll;
      LinearLayout firstCenterLl = ViewBindings.findChildViewById(rootView, id);
      if (firstCenterLl == null) {
        break missingId;
      }

      id = R.id.first_hb_detail_tv;
      TextView firstHbDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (firstHbDetailTv == null) {
        break missingId;
      }

      id = R.id.first_hb_jj_rl;
      RelativeLayout firstHbJjRl = ViewBindings.findChildViewById(rootView, id);
      if (firstHbJjRl == null) {
        break missingId;
      }

      id = R.id.first_hb_jj_tv;
      TextView firstHbJjTv = ViewBindings.findChildViewById(rootView, id);
      if (firstHbJjTv == null) {
        break missingId;
      }

      id = R.id.first_hb_ll;
      LinearLayout firstHbLl = ViewBindings.findChildViewById(rootView, id);
      if (firstHbLl == null) {
        break missingId;
      }

      id = R.id.first_page_rl;
      RelativeLayout firstPageRl = ViewBindings.findChildViewById(rootView, id);
      if (firstPageRl == null) {
        break missingId;
      }

      id = R.id.fist_author;
      TextView fistAuthor = ViewBindings.findChildViewById(rootView, id);
      if (fistAuthor == null) {
        break missingId;
      }

      id = R.id.fist_imageview;
      ImageView fistImageview = ViewBindings.findChildViewById(rootView, id);
      if (fistImageview == null) {
        break missingId;
      }

      id = R.id.fist_title;
      TextView fistTitle = ViewBindings.findChildViewById(rootView, id);
      if (fistTitle == null) {
        break missingId;
      }

      id = R.id.hot_comment;
      RelativeLayout hotComment = ViewBindings.findChildViewById(rootView, id);
      if (hotComment == null) {
        break missingId;
      }

      id = R.id.hot_comment_first;
      RelativeLayout hotCommentFirst = ViewBindings.findChildViewById(rootView, id);
      if (hotCommentFirst == null) {
        break missingId;
      }

      id = R.id.hot_comment_title;
      TextView hotCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotCommentTitle == null) {
        break missingId;
      }

      id = R.id.hot_comment_tv;
      TextView hotCommentTv = ViewBindings.findChildViewById(rootView, id);
      if (hotCommentTv == null) {
        break missingId;
      }

      id = R.id.item_comment_author;
      TextView itemCommentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentAuthor == null) {
        break missingId;
      }

      id = R.id.item_comment_iv;
      ImageView itemCommentIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentIv == null) {
        break missingId;
      }

      id = R.id.item_comment_rl;
      RelativeLayout itemCommentRl = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentRl == null) {
        break missingId;
      }

      id = R.id.item_comment_tv;
      TextView itemCommentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentTv == null) {
        break missingId;
      }

      id = R.id.reading_book_status;
      TextView readingBookStatus = ViewBindings.findChildViewById(rootView, id);
      if (readingBookStatus == null) {
        break missingId;
      }

      id = R.id.reading_font_tv;
      TextView readingFontTv = ViewBindings.findChildViewById(rootView, id);
      if (readingFontTv == null) {
        break missingId;
      }

      id = R.id.reading_font_unit_tv;
      TextView readingFontUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (readingFontUnitTv == null) {
        break missingId;
      }

      id = R.id.reading_person_tv;
      TextView readingPersonTv = ViewBindings.findChildViewById(rootView, id);
      if (readingPersonTv == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every local is non-null, so the constructor below never
      // receives null.
      id = R.id.reading_person_unit_tv;
      TextView readingPersonUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (readingPersonUnitTv == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order exactly, since many
      // arguments share a type; the root is passed twice, once as rootView and once as
      // commentParentRl.
      return new CommentScrollBinding((RelativeLayout) rootView, commentParentRl,
          commentPersonTv, commentScrollScore, firstBriefMoreTv, firstBriefTv, firstCenterLl,
          firstHbDetailTv, firstHbJjRl, firstHbJjTv, firstHbLl, firstPageRl, fistAuthor,
          fistImageview, fistTitle, hotComment, hotCommentFirst, hotCommentTitle, hotCommentTv,
          itemCommentAuthor, itemCommentIv, itemCommentRl, itemCommentTv, readingBookStatus,
          readingFontTv, readingFontUnitTv, readingPersonTv, readingPersonUnitTv);
    }
    // Reached only through a break, so id holds the missing child's id; getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
