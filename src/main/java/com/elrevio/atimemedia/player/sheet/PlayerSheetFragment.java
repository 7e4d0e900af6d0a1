/*
 * Hosts a media player inside a bottom sheet. It reads a parceled player model from the arguments,
 * shows either a text title or an image title, shows a score for one player type, and embeds a
 * child PlayerFragment in the container view. Layout listeners measure the top tab and the
 * container after their first layout, and the tab measurement then builds the BottomSheetBehavior,
 * so sheetBehavior stays null until that pass. Slide and state changes go to the host activity
 * through PlayerSheetCallback, and applySlideOffset, called from outside, scales the tab, score
 * and title and passes the offset on to the child player. reloadFromBundle loads a new model into
 * the same fragment and swaps the child player after a delay.
 */
package com.elrevio.atimemedia.player.sheet;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.base.IntentActions;
import com.elrevio.atimemedia.base.PlayerConstants;
import com.elrevio.atimemedia.data.model.PlayerModel;
import com.elrevio.atimemedia.utils.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.bumptech.glide.RequestBuilder;

import org.parceler.Parcels;

import java.util.HashMap;

/**
 * Implements OnClickListener for the share and slide-down icons, which setupClickListeners routes
 * to onClick.
 */
public final class PlayerSheetFragment extends BaseFragment implements View.OnClickListener {
   /**
    * Maps a view id to the view found under the root view; it is created lazily by getCachedView
    * and emptied in onDestroyView.
    */
   private HashMap viewCache;
   private BottomSheetBehavior<View> sheetBehavior;
   /**
    * Divides the scaled screen height to get minimizeHeight; for example, a height of 2000 gives a
    * collapsed height of 200.
    */
   private float heightRatio = 10.0F;
   private int minimizeHeight;
   private int tabHeight;
   private int tabWidth;
   /**
    * Stays 0 until onConfigurationChanged sets it to 1 (portrait) or 2 (landscape); the sheet
    * state callback reads it.
    */
   private int orientation;
   private int progressPoint = 1;
   private String imagePath;
   private int pointSummary;
   private int containerHeight;
   /**
    * Text placed in the share intent; it stays empty until a model is loaded.
    */
   private String shareUrl = "";
   private PlayerFragment radioFragment;
   /**
    * Set in onAttach and cleared in onDetach, so every use checks it for null.
    */
   private PlayerSheetFragment.PlayerSheetCallback playerCallback;
   private String nowPlayingChannel;
   private String playerType = "";
   // Updates the score views from score broadcasts while the fragment is resumed.
   private final ScoreReceiver scoreReceiver = new ScoreReceiver();
   /**
    * Entry point for creating the fragment with its argument bundle.
    */
   public static final PlayerSheetFragment.Factory Companion = new PlayerSheetFragment.Factory();

   public PlayerSheetFragment() {
      super(R.layout.fragment_content);
   }

   /**
    * Each call replaces the earlier listeners, because setOnClickListener keeps one listener per
    * view, so repeated calls from reloadFromBundle do not stack handlers.
    */
   private final void setupClickListeners() {
      ((LinearLayout)this.getCachedView(ViewIds.llRootContent)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            BottomSheetBehavior behavior = PlayerSheetFragment.this.sheetBehavior;
            if (behavior != null) {
               behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            PlayerFragment fragment = PlayerSheetFragment.this.radioFragment;
            if (fragment != null) {
               // Tells the child player the fully expanded offset at once, without waiting for
               // slide callbacks.
               fragment.onDragOffset(1.0F);
            }

         }
      });
      ((ImageView)this.getCachedView(ViewIds.imvShare)).setOnClickListener(this);
      ((ImageView)this.getCachedView(ViewIds.imvSlideDown)).setOnClickListener(this);
   }

   /**
    * The container's height is 0 until it has been laid out, so the height is read inside the
    * first global layout callback.
    */
   private final void measureContainer() {
      FrameLayout container = (FrameLayout)this.getCachedView(ViewIds.containerRadio);
      container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            FrameLayout layout = (FrameLayout)PlayerSheetFragment.this.getCachedView(ViewIds.containerRadio);
            // The listener removes itself first, so later layout passes do not measure again.
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            PlayerSheetFragment fragment = PlayerSheetFragment.this;
            FrameLayout measured = (FrameLayout)PlayerSheetFragment.this.getCachedView(ViewIds.containerRadio);
            fragment.containerHeight = measured.getHeight();
         }
      });
   }

   /**
    * Records the tab's laid-out size and only then creates the bottom sheet. Until this runs,
    * tabHeight is 0, so applySlideOffset would set the tab's height to 0.
    */
   private final void measureTabTop() {
      RelativeLayout tabTop = (RelativeLayout)this.getCachedView(ViewIds.rlTabTopRadio);
      tabTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            RelativeLayout layout = (RelativeLayout)PlayerSheetFragment.this.getCachedView(ViewIds.rlTabTopRadio);
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            PlayerSheetFragment fragment = PlayerSheetFragment.this;
            RelativeLayout measured = (RelativeLayout)PlayerSheetFragment.this.getCachedView(ViewIds.rlTabTopRadio);
            fragment.tabHeight = measured.getHeight();
            fragment = PlayerSheetFragment.this;
            measured = (RelativeLayout)PlayerSheetFragment.this.getCachedView(ViewIds.rlTabTopRadio);
            fragment.tabWidth = measured.getWidth();
            // Creating the sheet here ties its setup to the first layout of the tab.
            PlayerSheetFragment.this.setupBottomSheet();
         }
      });
   }

   /**
    * Reports the peek height to the host, attaches to the behavior of the root content view,
    * expands it, sets the collapsed height, and forwards slide and state events.
    */
   private final void setupBottomSheet() {
      PlayerSheetFragment.PlayerSheetCallback callback = this.playerCallback;
      if(callback != null) {
         callback.setPeekHeight(this.minimizeHeight);
      }

      // BottomSheetBehavior.from throws IllegalArgumentException if the view's layout params do
      // not carry a BottomSheetBehavior, for example when its parent is not a CoordinatorLayout.
      this.sheetBehavior = BottomSheetBehavior.from((LinearLayout)this.getCachedView(ViewIds.llRootContent));
      BottomSheetBehavior behavior = this.sheetBehavior;
      if(behavior != null) {
         // The sheet opens expanded, the same state that collapseIfExpanded checks for.
         behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      }

      behavior = this.sheetBehavior;
      if(behavior != null) {
         // minimizeHeight is the part of the sheet still visible when it is collapsed.
         behavior.setPeekHeight(this.minimizeHeight);
      }

      behavior = this.sheetBehavior;
      if(behavior != null) {
         behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
               PlayerSheetFragment.PlayerSheetCallback sheetCallback = PlayerSheetFragment.this.playerCallback;
               if(sheetCallback != null) {
                  sheetCallback.onSlide(slideOffset);
               }

            }

            @Override
            public void onStateChanged(View view, int newState) {
               // In landscape the sheet is kept expanded.
               if(PlayerSheetFragment.this.orientation == 2) {
                  BottomSheetBehavior sheet = PlayerSheetFragment.this.sheetBehavior;
                  if(sheet != null) {
                     sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                  }
               } else {
                  // Only outside landscape, including orientation 0 before any configuration
                  // change, does the host hear about state changes.
                  PlayerSheetFragment.PlayerSheetCallback sheetCallback = PlayerSheetFragment.this.playerCallback;
                  if(sheetCallback != null) {
                     sheetCallback.onStateChanged(newState);
                  }

               }
            }
         });
      }

   }

   /**
    * Shows the score only when playerType equals the audio type; every other type, including the
    * empty default, hides both score views.
    */
   private final void updateScore(int summary, int progress) {
      boolean isScorePlayer = this.playerType.equals(PlayerConstants.instance.getAudioType());
      if(isScorePlayer) {
         TextView scoreView = (TextView)this.getCachedView(ViewIds.tvScore);
         // Visibility 0 is View.VISIBLE and 8 is View.GONE.
         scoreView.setVisibility(0);
         ProgressBar scoreBar = (ProgressBar)this.getCachedView(ViewIds.pbScore);
         scoreBar.setVisibility(0);
         scoreView = (TextView)this.getCachedView(ViewIds.tvScore);
         scoreView.setText(String.valueOf(summary));
         scoreBar = (ProgressBar)this.getCachedView(ViewIds.pbScore);
         scoreBar.setProgress(progress);
      } else {
         TextView scoreView = (TextView)this.getCachedView(ViewIds.tvScore);
         scoreView.setVisibility(8);
         ProgressBar scoreBar = (ProgressBar)this.getCachedView(ViewIds.pbScore);
         scoreBar.setVisibility(8);
      }

   }

   /**
    * The video type shows the channel name as text; any other type shows the image loaded from
    * imagePath instead.
    */
   private final void updateTitle() {
      boolean isTextTitle = this.playerType.equals(PlayerConstants.instance.getVideoType());
      if(isTextTitle) {
         TextView titleView = (TextView)this.getCachedView(ViewIds.tvTitle);
         titleView.setVisibility(0);
         ImageView titleImage = (ImageView)this.getCachedView(ViewIds.imvTitle);
         titleImage.setVisibility(8);
         titleView = (TextView)this.getCachedView(ViewIds.tvTitle);
         titleView.setText(this.nowPlayingChannel);
         titleView = (TextView)this.getCachedView(ViewIds.tvTitle);
         // The selected state is what starts a marquee scroll when the TextView uses marquee
         // ellipsizing.
         titleView.setSelected(true);
      } else {
         TextView titleView = (TextView)this.getCachedView(ViewIds.tvTitle);
         titleView.setVisibility(8);
         ImageView titleImage = (ImageView)this.getCachedView(ViewIds.imvTitle);
         titleImage.setVisibility(0);
         String path = this.imagePath;
         // When the path is null the image view stays visible but nothing is loaded into it.
         if(path != null) {
            ImageView imageView = (ImageView)this.getCachedView(ViewIds.imvTitle);
            RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(imageView.getContext()).load(path);
            // The cache signature is the path string, so Glide keeps a separate cache entry for
            // each path.
            request.apply(new com.bumptech.glide.request.RequestOptions().centerCrop().signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(this.imagePath))));
            request.into((ImageView)this.getCachedView(ViewIds.imvTitle));
         }
      }

   }

   /**
    * Returns null when there is no root view yet, or none any more. A lookup that finds nothing
    * stores null, and because a null entry counts as a miss, that id is looked up again on the
    * next call.
    */
   public View getCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(Integer.valueOf(id));
      Object view = cached;
      if(cached == null) {
         View root = this.getView();
         if(root == null) {
            view = null;
         } else {
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
         }
      }

      return (View)view;
   }

   @Override
   public void clearViewCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   /**
    * Scales the sheet's header by offset. For example, with tabHeight 120 and offset 0.5 the tab
    * becomes 60 px high, the score text 7 sp and the title 9 sp; an offset of 1.0 restores the
    * full sizes.
    */
   public final void applySlideOffset(float offset) {
      RelativeLayout tabTop = (RelativeLayout)this.getCachedView(ViewIds.rlTabTopRadio);
      android.view.ViewGroup.LayoutParams params = tabTop.getLayoutParams();
      params.height = (int)((float)this.tabHeight * offset);
      // requestLayout is needed because the layout params were changed in place.
      tabTop.requestLayout();
      ProgressBar scoreBar = (ProgressBar)this.getCachedView(ViewIds.pbScore);
      if(scoreBar != null) {
         scoreBar.setScaleY(offset);
      }

      if(scoreBar != null) {
         scoreBar.setScaleX(offset);
      }

      TextView textView = (TextView)this.getCachedView(ViewIds.tvScore);
      if(textView != null) {
         // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
         textView.setTextSize(2, offset * 14.0F);
      }

      textView = (TextView)this.getCachedView(ViewIds.tvTitle);
      if(textView != null) {
         textView.setTextSize(2, 18.0F * offset);
      }

      PlayerFragment fragment = this.radioFragment;
      if(fragment != null) {
         fragment.onDragOffset(offset);
      }

   }

   @Override
   public void initViews(Bundle bundle) {
      ScreenUtils.ScreenUtilsCompanion screenUtils = ScreenUtils.Companion;
      FragmentActivity activity = this.getActivity();
      if(activity == null) {
         throw new NullPointerException();
      } else {
         int scaledHeight = screenUtils.getScaledHeight(activity, 1.0F);
         int thirdHeight = scaledHeight / 3;
         // For example, a scaled height of 1920 divided by a ratio of 10 rounds to 192.
         this.minimizeHeight = Math.round((float)scaledHeight / this.heightRatio);
         Bundle arguments = this.getArguments();
         // The model is read from the "playerModel" key that Factory callers put in the bundle.
         PlayerModel model = Parcels.unwrap(arguments != null ? arguments.getParcelable("playerModel") : null);
         model.getAudioSteamUrl();
         model.getVideoSteamUrl();
         this.imagePath = model.getImagePath();
         this.nowPlayingChannel = model.getNowPlayingChannel();
         this.pointSummary = model.getPointSummary();
         this.progressPoint = model.getProgressPoint();
         this.shareUrl = model.getContentUrlShare();
         // Writes the computed collapsed height back into the model object.
         model.setHeightOfMinimizePlayer(this.minimizeHeight);
         model.getUrlContentRatingMessage();
         String type = model.getPlayerType();
         if(type != null) {
            this.playerType = type;
         }

         this.measureTabTop();
         this.measureContainer();
         this.setupClickListeners();
         this.updateTitle();
         this.updateScore(this.pointSummary, this.progressPoint);
         // getChildFragmentManager throws IllegalStateException on a fragment that is not
         // attached, so the child player is added only while the fragment is added.
         if(!this.isAdded()) {
            return;
         }

         this.radioFragment = PlayerFragment.Companion.newInstance(this.getArguments());
         FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
         PlayerFragment fragment = this.radioFragment;
         if(fragment == null) {
            throw new NullPointerException();
         }

         // replace removes any player already in containerRadio before adding the new one.
         transaction.replace(R.id.containerRadio, fragment);
         transaction.commit();
      }
   }

   /**
    * Reloads the fields the same way initViews does, but keeps the minimizeHeight computed there.
    * It rebuilds the sheet at once, forces it expanded, and after 500 ms refreshes the title and
    * swaps in a new child player built from the same bundle.
    */
   public final void reloadFromBundle(final Bundle bundle) {
      PlayerModel model = Parcels.unwrap(bundle != null ? bundle.getParcelable("playerModel") : null);
      model.getAudioSteamUrl();
      model.getVideoSteamUrl();
      this.imagePath = model.getImagePath();
      this.nowPlayingChannel = model.getNowPlayingChannel();
      this.pointSummary = model.getPointSummary();
      this.progressPoint = model.getProgressPoint();
      this.shareUrl = model.getContentUrlShare();
      model.setHeightOfMinimizePlayer(this.minimizeHeight);
      model.getUrlContentRatingMessage();
      String type = model.getPlayerType();
      if(type != null) {
         this.playerType = type;
      }

      // Unlike initViews, this sets up sheetBehavior directly instead of waiting for a layout
      // pass.
      this.setupBottomSheet();
      this.setupClickListeners();
      this.updateScore(this.pointSummary, this.progressPoint);
      BottomSheetBehavior behavior = this.sheetBehavior;
      if(behavior != null) {
         behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      }

      (new Handler()).postDelayed(new Runnable() {
         @Override
         public final void run() {
            // The view may be gone by now (the fragment destroyed or detached); then there is
            // nothing to reload.
            if(PlayerSheetFragment.this.getView() == null) {
               return;
            }

            PlayerSheetFragment.this.updateTitle();
            PlayerSheetFragment.this.radioFragment = PlayerFragment.Companion.newInstance(bundle);
            FragmentTransaction transaction = PlayerSheetFragment.this.getChildFragmentManager().beginTransaction();
            PlayerFragment fragment = PlayerSheetFragment.this.radioFragment;
            if(fragment != null) {
               transaction.replace(R.id.containerRadio, fragment);
               // The host may have saved its state meanwhile (the user left the app).
               transaction.commitAllowingStateLoss();
            } else {
               throw new NullPointerException();
            }
         }
      }, 500L);
   }

   // Collapses the sheet if it is expanded and reports whether it did.
   public final boolean collapseIfExpanded() {
      BottomSheetBehavior behavior = this.sheetBehavior;
      boolean collapsed;
      // Any other state, or a sheet that does not exist yet, returns false and changes nothing.
      if(behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
         behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
         collapsed = true;
      } else {
         collapsed = false;
      }

      return collapsed;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The host activity must implement PlayerSheetCallback; otherwise attaching fails at once
      // with a RuntimeException.
      if(context instanceof PlayerSheetFragment.PlayerSheetCallback) {
         this.playerCallback = (PlayerSheetFragment.PlayerSheetCallback)context;
      } else {
         throw new RuntimeException(context + " must implement BottomSheetPlayerCallbackListener");
      }
   }

   @Override
   public void onAttachFragment(Fragment childFragment) {
      super.onAttachFragment(childFragment);
   }

   @Override
   public void onClick(View view) {
      Integer viewId;
      if(view != null) {
         viewId = Integer.valueOf(view.getId());
      } else {
         viewId = null;
      }

      if(viewId == null || viewId.intValue() != R.id.imvShare) {
         if(viewId != null && viewId.intValue() == R.id.imvSlideDown) {
            BottomSheetBehavior behavior = this.sheetBehavior;
            if(behavior != null) {
               behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
         }
      } else {
         Intent intent = new Intent();
         intent.setAction("android.intent.action.SEND");
         intent.putExtra("android.intent.extra.TEXT", this.shareUrl);
         intent.setType("text/plain");
         this.startActivity(Intent.createChooser(intent, "Share to"));
      }

   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      int newOrientation = newConfig.orientation;
      if(newOrientation != 1) {
         if(newOrientation == 2) {
            this.orientation = 2;
            RelativeLayout tabTop = (RelativeLayout)this.getCachedView(ViewIds.rlTabTopRadio);
            tabTop.setVisibility(8);
            this.getCachedView(ViewIds.viewLineTop).setVisibility(8);
         }
      } else {
         this.orientation = 1;
         RelativeLayout tabTop = (RelativeLayout)this.getCachedView(ViewIds.rlTabTopRadio);
         tabTop.setVisibility(0);
         this.getCachedView(ViewIds.viewLineTop).setVisibility(0);
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptying the cache drops references into the destroyed view hierarchy, so a new view gets
      // fresh lookups.
      this.clearViewCache();
   }

   @Override
   public void onDetach() {
      super.onDetach();
      // Once detached, the host no longer receives slide or state events.
      this.playerCallback = null;
   }

   @Override
   public void onPause() {
      super.onPause();
      Activity activity = this.getActivity();
      if(activity != null) {
         // Pairs with the registration in onResume, since unregistering a receiver that is not
         // registered throws IllegalArgumentException.
         activity.unregisterReceiver(this.scoreReceiver);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      Activity activity = this.getActivity();
      if(activity != null) {
         // Listens only for the refresh-channel action.
         activity.registerReceiver(this.scoreReceiver, new IntentFilter(IntentActions.instance.getRefreshChannelAction()));
      }

   }

   /**
    * Its constructor is private, so Companion is the only instance created in the shown code.
    */
   public static final class Factory {
      private Factory() {
      }

      public final PlayerSheetFragment newInstance(Bundle bundle) {
         PlayerSheetFragment fragment = new PlayerSheetFragment();
         // The bundle is expected to carry the "playerModel" entry that initViews reads.
         fragment.setArguments(bundle);
         return fragment;
      }
   }

   private final class ScoreReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         if(intent != null) {
            Bundle extras = intent.getExtras();
            if(extras != null) {
               // getInt returns 0 for a key that is missing.
               int summary = extras.getInt("pointSummary");
               int progress = extras.getInt("progressPoint");
               String summaryText = String.valueOf(summary);
               TextView scoreView = (TextView)PlayerSheetFragment.this.getCachedView(ViewIds.tvScore);
               if(!summaryText.equals(scoreView.getText())) {
                  scoreView = (TextView)PlayerSheetFragment.this.getCachedView(ViewIds.tvScore);
                  scoreView.setText(String.valueOf(summary));
               }

               String progressText = String.valueOf(progress);
               ProgressBar scoreBar = (ProgressBar)PlayerSheetFragment.this.getCachedView(ViewIds.pbScore);
               // Progress values are compared as strings, and only a changed value is animated.
               // For example, a move from 40 to 75 slides the bar over 500 ms with deceleration,
               // because ofInt given a single value animates from the bar's current progress.
               if(!progressText.equals(String.valueOf(scoreBar.getProgress()))) {
                  ObjectAnimator animation = ObjectAnimator.ofInt((ProgressBar)PlayerSheetFragment.this.getCachedView(ViewIds.pbScore), "progress", new int[]{progress});
                  animation.setDuration(500L);
                  animation.setInterpolator(new DecelerateInterpolator());
                  animation.start();
               }
            }
         }

      }
   }

   /**
    * Implemented by the host activity and looked up in onAttach.
    */
   public interface PlayerSheetCallback {
      void onSlide(float slideOffset);

      void onStateChanged(int newState);

      void setPeekHeight(int peekHeight);
   }
}
