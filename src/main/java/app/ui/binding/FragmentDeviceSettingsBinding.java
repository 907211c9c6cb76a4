/*
 * Gives typed, named access to the child views of the fragment_device_setting layout by holding
 * one final reference per required view, with a LinearLayout as the root. The two inflate
 * overloads inflate that layout, optionally attach it to a parent, and then hand the inflated root
 * to bind, which is also usable directly on a root the caller already has. bind looks every
 * required ID up among the root's descendants in a fixed order and stops at the first one it
 * cannot find. In that case it throws a NullPointerException naming that ID, so no partly filled
 * instance is ever returned. Only when all lookups succeed does it cast the root to LinearLayout
 * and pass every view, by position, to the constructor, which just stores them. getRoot hands back
 * that same root afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.AppResources;
import com.drametix.tagaccess2.ui.component.TitleTextImageView;
import com.drametix.tagaccess2.ui.component.TitleTextView;

////////////////////////////////////////////////////////////////////////////////
//---------------------------------- FragmentDeviceSettingsBinding ------------
////////////////////////////////////////////////////////////////////////////////

   // View binding for the device setting fragment layout
   public final class FragmentDeviceSettingsBinding implements ViewBinding
   {
      //----------------------------  Fields ------------------------------------

      // Fragment's root view
      @NonNull public final LinearLayout fragmentRootView;

      // Field definitions
      @NonNull public final TitleTextView autoPowerOffRp902;
      /**
       * Like every field here, this is set once in the constructor and never reassigned. It holds
       * whichever view bind() found under auto_screen_off_rp902, so renaming or retyping that view
       * in the layout needs matching changes here, in the constructor and in bind().
       */
      @NonNull public final TitleTextView autoScreenOffRp902;
      /**
       * Declared as TitleTextImageView rather than TitleTextView, as is globalBandRp902. bind()
       * assigns the looked-up view to this type, so the layout element under
       * batch_mode_rfid_profile_rp300 must be that class or a subclass; otherwise the cast made
       * for the generic lookup throws ClassCastException.
       */
      @NonNull public final TitleTextImageView batchModeRfidProfileRp300;
      @NonNull public final TitleTextView batchOperationModeRp300;
      @NonNull public final TitleTextView beeperRp902;
      /**
       * The cfgStorageMode fields are separate views, one per suffix, and each is looked up and
       * null-checked on its own. A layout that drops any one of them makes bind() throw even when
       * the others are present.
       */
      @NonNull public final TitleTextView cfgStorageModeEa530;
      @NonNull public final TitleTextView cfgStorageModeHt730p;
      @NonNull public final TitleTextView cfgStorageModePa768e;
      @NonNull public final TitleTextView cfgStorageModeRg768p;
      @NonNull public final TitleTextView cfgStorageModeRp300;
      @NonNull public final TitleTextView dataDisplayModeRp902;
      @NonNull public final TitleTextView dataDisplayTimeRp902;
      /**
       * Plain TextView, not TitleTextView. The fixedFreq, fwUpdate, resetToDefault and
       * resetToFactory fields, plus syncTimeRp902, textBackSelectDevice and textTitle, are all
       * declared with the platform class, so only TextView methods are reachable through them
       * without a cast.
       */
      @NonNull public final TextView fixedFreqEa530;
      @NonNull public final TextView fixedFreqHt730p;
      @NonNull public final TextView fixedFreqPa768e;
      @NonNull public final TextView fixedFreqRg768p;
      @NonNull public final TextView fixedFreqRp300;
      @NonNull public final TitleTextView formatRp902;
      @NonNull public final TextView fwUpdateEa530;
      @NonNull public final TextView fwUpdateHt730p;
      @NonNull public final TextView fwUpdatePa768e;
      @NonNull public final TextView fwUpdateRg768p;
      @NonNull public final TextView fwUpdateRp300;
      /**
       * globalBandHt730 and globalBandRg768 use IDs without the trailing p, while the region,
       * cfgStorageMode, fixedFreq and fwUpdate fields use the Ht730p and Rg768p IDs. These are
       * distinct resource IDs and distinct views, so the two spellings must not be mixed when
       * wiring code to them.
       */
      @NonNull public final TitleTextView globalBandHt730;
      @NonNull public final TitleTextView globalBandRg768;
      /**
       * Unlike globalBandHt730 and globalBandRg768 just above, this one is a TitleTextImageView.
       * Code that treats the three globalBand fields alike has to allow for the differing types.
       */
      @NonNull public final TitleTextImageView globalBandRp902;
      @NonNull public final TitleTextView hidInterCharacterDelayRp902;
      /**
       * The layout* fields are LinearLayout containers. Each lookup in bind() searches the whole
       * tree under the root, so these containers and the views nested inside them are bound
       * independently; a nested view's field does not go through its container's field.
       */
      @NonNull public final LinearLayout layoutEa530;
      @NonNull public final LinearLayout layoutHidOptionsRp902;
      /**
       * layoutHt730 and layoutHt730p are two separate containers with separate IDs, and bind()
       * requires both to exist in the layout. The same holds for layoutRg768 and layoutRg768p.
       */
      @NonNull public final LinearLayout layoutHt730;
      @NonNull public final LinearLayout layoutHt730p;
      @NonNull public final LinearLayout layoutLinkLossActionRp300;
      @NonNull public final LinearLayout layoutPa768e;
      /**
       * Fields exist for the Ht730 and Rg768 reset-to-factory containers but not for
       * layout_reset_to_factory_rp902. bind() still requires that view and then drops the
       * reference, so code needing it must look it up itself, or add a field, constructor
       * parameter and argument in matching positions.
       */
      @NonNull public final LinearLayout layoutResetToFactoryHt730;
      @NonNull public final LinearLayout layoutResetToFactoryRg768;
      @NonNull public final LinearLayout layoutRg768;
      @NonNull public final LinearLayout layoutRg768p;
      @NonNull public final LinearLayout layoutRp300;
      @NonNull public final LinearLayout layoutRp902;
      /**
       * Only this container has a field; the text_scanner_setting view inside the same lookup run
       * is required by bind() but not kept.
       */
      @NonNull public final LinearLayout layoutScannerSetting;
      @NonNull public final TitleTextView lowerTriggerKeyRemapRp300;
      @NonNull public final TitleTextView lowerTriggerKeyRp300;
      @NonNull public final TitleTextView readModeRp902;
      @NonNull public final TitleTextView regionEa530;
      @NonNull public final TitleTextView regionHt730p;
      @NonNull public final TitleTextView regionPa768e;
      @NonNull public final TitleTextView regionRg768p;
      @NonNull public final TitleTextView regionRp300;
      @NonNull public final TextView resetToDefaultEa530;
      @NonNull public final TextView resetToDefaultHt730;
      @NonNull public final TextView resetToDefaultHt730p;
      @NonNull public final TextView resetToDefaultPa768e;
      @NonNull public final TextView resetToDefaultRg768;
      @NonNull public final TextView resetToDefaultRg768p;
      @NonNull public final TextView resetToDefaultRp300;
      @NonNull public final TextView resetToDefaultRp902;
      @NonNull public final TextView resetToFactoryEa530;
      @NonNull public final TextView resetToFactoryHt730p;
      @NonNull public final TextView resetToFactoryPa768e;
      @NonNull public final TextView resetToFactoryRg768p;
      @NonNull public final TextView resetToFactoryRp300;
      @NonNull public final TextView resetToFactoryRp902;
      /**
       * The Switch fields expose checked state directly. swSyncTimeRp300 and swSyncTimeRp902 are
       * separate views from syncTimeRp300 and syncTimeRp902, each bound from its own ID, so
       * reading the label and the toggle needs both fields.
       */
      @NonNull public final Switch swSyncTimeRp300;
      @NonNull public final Switch swSyncTimeRp902;
      /**
       * Despite its name this is a TitleTextView, not a Switch. Only swSyncTimeRp300,
       * swSyncTimeRp902 and vibratorRp902 are Switch instances.
       */
      @NonNull public final TitleTextView switchOperatingModeRp902;
      @NonNull public final TitleTextView syncTimeRp300;
      @NonNull public final TextView syncTimeRp902;
      @NonNull public final TitleTextView tagInfoRp902;
      @NonNull public final TitleTextView tagUniqueRp902;
      @NonNull public final TitleTextView terminatorRp902;
      /**
       * textBackSelectDevice and textTitle are required like the rest. Apart from
       * layoutScannerSetting, they are the only fields whose IDs carry no model-style suffix.
       */
      @NonNull public final TextView textBackSelectDevice;
      @NonNull public final TextView textTitle;
      @NonNull public final TitleTextView upperTriggerKeyRemapRp300;
      @NonNull public final TitleTextView upperTriggerKeyRp300;
      @NonNull public final TitleTextView userBankRangeRp902;
      @NonNull public final TitleTextView userDataRp902;
      /**
       * Last field. The constructor's parameter list and bind()'s argument list follow this same
       * order, which matters because many neighbouring entries share a type; a swap between them
       * would compile yet bind the wrong views.
       */
      @NonNull public final Switch vibratorRp902;

      //--------------------------------------------------------------------------
      //                                Constructor
      //--------------------------------------------------------------------------

      public FragmentDeviceSettingsBinding (
              @NonNull LinearLayout rootView,
              @NonNull TitleTextView autoPowerOffRp902,
              @NonNull TitleTextView autoScreenOffRp902,
              @NonNull TitleTextImageView batchModeRfidProfileRp300,
              @NonNull TitleTextView batchOperationModeRp300,
              @NonNull TitleTextView beeperRp902,
              @NonNull TitleTextView cfgStorageModeEa530,
              @NonNull TitleTextView cfgStorageModeHt730p,
              @NonNull TitleTextView cfgStorageModePa768e,
              @NonNull TitleTextView cfgStorageModeRg768p,
              @NonNull TitleTextView cfgStorageModeRp300,
              @NonNull TitleTextView dataDisplayModeRp902,
              @NonNull TitleTextView dataDisplayTimeRp902,
              @NonNull TextView fixedFreqEa530,
              @NonNull TextView fixedFreqHt730p,
              @NonNull TextView fixedFreqPa768e,
              @NonNull TextView fixedFreqRg768p,
              @NonNull TextView fixedFreqRp300,
              @NonNull TitleTextView formatRp902,
              @NonNull TextView fwUpdateEa530,
              @NonNull TextView fwUpdateHt730p,
              @NonNull TextView fwUpdatePa768e,
              @NonNull TextView fwUpdateRg768p,
              @NonNull TextView fwUpdateRp300,
              @NonNull TitleTextView globalBandHt730,
              @NonNull TitleTextView globalBandRg768,
              @NonNull TitleTextImageView globalBandRp902,
              @NonNull TitleTextView hidInterCharacterDelayRp902,
              @NonNull LinearLayout layoutEa530,
              @NonNull LinearLayout layoutHidOptionsRp902,
              @NonNull LinearLayout layoutHt730,
              @NonNull LinearLayout layoutHt730p,
              @NonNull LinearLayout layoutLinkLossActionRp300,
              @NonNull LinearLayout layoutPa768e,
              @NonNull LinearLayout layoutResetToFactoryHt730,
              @NonNull LinearLayout layoutResetToFactoryRg768,
              @NonNull LinearLayout layoutRg768,
              @NonNull LinearLayout layoutRg768p,
              @NonNull LinearLayout layoutRp300,
              @NonNull LinearLayout layoutRp902,
              @NonNull LinearLayout layoutScannerSetting,
              @NonNull TitleTextView lowerTriggerKeyRemapRp300,
              @NonNull TitleTextView lowerTriggerKeyRp300,
              @NonNull TitleTextView readModeRp902,
              @NonNull TitleTextView regionEa530,
              @NonNull TitleTextView regionHt730p,
              @NonNull TitleTextView regionPa768e,
              @NonNull TitleTextView regionRg768p,
              @NonNull TitleTextView regionRp300,
              @NonNull TextView resetToDefaultEa530,
              @NonNull TextView resetToDefaultHt730,
              @NonNull TextView resetToDefaultHt730p,
              @NonNull TextView resetToDefaultPa768e,
              @NonNull TextView resetToDefaultRg768,
              @NonNull TextView resetToDefaultRg768p,
              @NonNull TextView resetToDefaultRp300,
              @NonNull TextView resetToDefaultRp902,
              @NonNull TextView resetToFactoryEa530,
              @NonNull TextView resetToFactoryHt730p,
              @NonNull TextView resetToFactoryPa768e,
              @NonNull TextView resetToFactoryRg768p,
              @NonNull TextView resetToFactoryRp300,
              @NonNull TextView resetToFactoryRp902,
              @NonNull Switch swSyncTimeRp300,
              @NonNull Switch swSyncTimeRp902,
              @NonNull TitleTextView switchOperatingModeRp902,
              @NonNull TitleTextView syncTimeRp300,
              @NonNull TextView syncTimeRp902,
              @NonNull TitleTextView tagInfoRp902,
              @NonNull TitleTextView tagUniqueRp902,
              @NonNull TitleTextView terminatorRp902,
              @NonNull TextView textBackSelectDevice,
              @NonNull TextView textTitle,
              @NonNull TitleTextView upperTriggerKeyRemapRp300,
              @NonNull TitleTextView upperTriggerKeyRp300,
              @NonNull TitleTextView userBankRangeRp902,
              @NonNull TitleTextView userDataRp902,
              @NonNull Switch vibratorRp902)
      {
         // Save fragment's root view
         this.fragmentRootView = rootView;
         // Each assignment copies a parameter into the field of the same name, with no null check.
         // @NonNull is only an annotation, so a caller other than bind() that passes null would
         // store it, and the failure would appear only on first use of that field.
         this.autoPowerOffRp902 = autoPowerOffRp902;
         this.autoScreenOffRp902 = autoScreenOffRp902;
         this.batchModeRfidProfileRp300 = batchModeRfidProfileRp300;
         this.batchOperationModeRp300 = batchOperationModeRp300;
         this.beeperRp902 = beeperRp902;
         this.cfgStorageModeEa530 = cfgStorageModeEa530;
         this.cfgStorageModeHt730p = cfgStorageModeHt730p;
         this.cfgStorageModePa768e = cfgStorageModePa768e;
         this.cfgStorageModeRg768p = cfgStorageModeRg768p;
         this.cfgStorageModeRp300 = cfgStorageModeRp300;
         this.dataDisplayModeRp902 = dataDisplayModeRp902;
         this.dataDisplayTimeRp902 = dataDisplayTimeRp902;
         this.fixedFreqEa530 = fixedFreqEa530;
         this.fixedFreqHt730p = fixedFreqHt730p;
         this.fixedFreqPa768e = fixedFreqPa768e;
         this.fixedFreqRg768p = fixedFreqRg768p;
         this.fixedFreqRp300 = fixedFreqRp300;
         this.formatRp902 = formatRp902;
         this.fwUpdateEa530 = fwUpdateEa530;
         this.fwUpdateHt730p = fwUpdateHt730p;
         this.fwUpdatePa768e = fwUpdatePa768e;
         this.fwUpdateRg768p = fwUpdateRg768p;
         this.fwUpdateRp300 = fwUpdateRp300;
         this.globalBandHt730 = globalBandHt730;
         this.globalBandRg768 = globalBandRg768;
         // Parameter types match field types one for one. The compiler therefore rejects a swap
         // between, say, this TitleTextImageView and a TitleTextView, but not between two
         // parameters of the same type.
         this.globalBandRp902 = globalBandRp902;
         this.hidInterCharacterDelayRp902 = hidInterCharacterDelayRp902;
         this.layoutEa530 = layoutEa530;
         this.layoutHidOptionsRp902 = layoutHidOptionsRp902;
         this.layoutHt730 = layoutHt730;
         this.layoutHt730p = layoutHt730p;
         this.layoutLinkLossActionRp300 = layoutLinkLossActionRp300;
         this.layoutPa768e = layoutPa768e;
         this.layoutResetToFactoryHt730 = layoutResetToFactoryHt730;
         this.layoutResetToFactoryRg768 = layoutResetToFactoryRg768;
         this.layoutRg768 = layoutRg768;
         this.layoutRg768p = layoutRg768p;
         this.layoutRp300 = layoutRp300;
         this.layoutRp902 = layoutRp902;
         this.layoutScannerSetting = layoutScannerSetting;
         // lowerTriggerKeyRemapRp300 and lowerTriggerKeyRp300 are both TitleTextView and adjacent.
         // Exchanging them here, in the parameter list or in bind()'s argument list would compile
         // and silently point each field at the other's view.
         this.lowerTriggerKeyRemapRp300 = lowerTriggerKeyRemapRp300;
         this.lowerTriggerKeyRp300 = lowerTriggerKeyRp300;
         this.readModeRp902 = readModeRp902;
         this.regionEa530 = regionEa530;
         this.regionHt730p = regionHt730p;
         this.regionPa768e = regionPa768e;
         this.regionRg768p = regionRg768p;
         this.regionRp300 = regionRp300;
         this.resetToDefaultEa530 = resetToDefaultEa530;
         this.resetToDefaultHt730 = resetToDefaultHt730;
         this.resetToDefaultHt730p = resetToDefaultHt730p;
         this.resetToDefaultPa768e = resetToDefaultPa768e;
         this.resetToDefaultRg768 = resetToDefaultRg768;
         this.resetToDefaultRg768p = resetToDefaultRg768p;
         this.resetToDefaultRp300 = resetToDefaultRp300;
         this.resetToDefaultRp902 = resetToDefaultRp902;
         this.resetToFactoryEa530 = resetToFactoryEa530;
         this.resetToFactoryHt730p = resetToFactoryHt730p;
         this.resetToFactoryPa768e = resetToFactoryPa768e;
         this.resetToFactoryRg768p = resetToFactoryRg768p;
         this.resetToFactoryRp300 = resetToFactoryRp300;
         this.resetToFactoryRp902 = resetToFactoryRp902;
         this.swSyncTimeRp300 = swSyncTimeRp300;
         this.swSyncTimeRp902 = swSyncTimeRp902;
         this.switchOperatingModeRp902 = switchOperatingModeRp902;
         this.syncTimeRp300 = syncTimeRp300;
         this.syncTimeRp902 = syncTimeRp902;
         this.tagInfoRp902 = tagInfoRp902;
         this.tagUniqueRp902 = tagUniqueRp902;
         this.terminatorRp902 = terminatorRp902;
         this.textBackSelectDevice = textBackSelectDevice;
         this.textTitle = textTitle;
         this.upperTriggerKeyRemapRp300 = upperTriggerKeyRemapRp300;
         this.upperTriggerKeyRp300 = upperTriggerKeyRp300;
         this.userBankRangeRp902 = userBankRangeRp902;
         this.userDataRp902 = userDataRp902;
         // After this, every field refers to a view inside fragmentRootView's tree when built
         // through bind(). The constructor itself does not check that relationship for views
         // passed in directly.
         this.vibratorRp902 = vibratorRp902;
      }

      //--------------------------------------------------------------------------
      //                                Public methods
      //--------------------------------------------------------------------------

      @Override
      @NonNull
      public LinearLayout getRoot()
      {
         // Returns the stored root rather than doing a fresh lookup. The return type narrows
         // ViewBinding's View to LinearLayout, which bind() guarantees through its cast before
         // constructing the instance.
         return fragmentRootView;
      }

      /**
       * Inflates with no parent. With a null parent the inflater has no container to build
       * LayoutParams from, so the root's own layout_width and layout_height attributes are not
       * applied until the view is added to some parent.
       */
      @NonNull
      public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater layoutInflater)
      {
         // attachToParent has to be false here, because true would reach parent.addView with a
         // null parent.
         return inflate(layoutInflater, null, false);
      }

      /**
       * parent may be null only when attachToParent is false, since the attach step calls
       * parent.addView without a check. A non-null parent also supplies the LayoutParams type for
       * the inflated root even when it is not attached.
       */
      @NonNull
      public static FragmentDeviceSettingsBinding inflate(
              @NonNull LayoutInflater layoutInflater,
              @Nullable ViewGroup parent,
              boolean attachToParent)
      {
         // false is passed whatever attachToParent says. LayoutInflater.inflate with true returns
         // the parent rather than the inflated view, and bind() needs the layout's own root, which
         // is also what the LinearLayout cast in bind() expects.
         View root = layoutInflater.inflate(
                 AppResources.LayoutRes.fragment_device_setting, parent, false);
         // Attaching by hand after inflating keeps root as the inflated view while giving the same
         // end result as letting the inflater attach it.
         if (attachToParent) {
            // addView with no index appends the root as the last child of parent, using the
            // LayoutParams the inflater built from that parent.
            parent.addView(root);
         }
         // Binding runs after any attach step. A missing ID therefore throws with root already
         // added to parent when attachToParent is true.
         return bind(root);
      }

      /** View binding method */
      @NonNull
      public static FragmentDeviceSettingsBinding bind(@NonNull View rootView)
      {
         // Holds the ID being looked up; a missing view breaks out to report it
         int id;
         // Every lookup sits inside this labeled block. A missing view leaves it with break,
         // skipping the return, so the code after the block runs only on failure. By then id is
         // definitely assigned, which is why id is set before each lookup rather than after it.
         missingId:
         {
            //-------------------------------------------------------------
            // auto_power_off_rp902
            id = AppResources.IdRes.auto_power_off_rp902;
            // findChildViewById searches the root's children and their descendants, but not
            // rootView itself, and returns null when rootView is not a ViewGroup. Binding a plain
            // View therefore fails at this first check, with auto_power_off_rp902 named in the
            // message.
            TitleTextView autoPowerOffRp902 = ViewBindings.findChildViewById(rootView, id);
            if (autoPowerOffRp902 == null) {
               // The order of the checks decides which ID is reported, since only the first
               // missing one reaches the exception. For example, with beeper_rp902 and
               // vibrator_rp902 both absent, the message names beeper_rp902 because it is searched
               // for earlier.
               break missingId;
            }
            //-------------------------------------------------------------
            // auto_screen_off_rp902
            id = AppResources.IdRes.auto_screen_off_rp902;
            TitleTextView autoScreenOffRp902 = ViewBindings.findChildViewById(rootView, id);
            if (autoScreenOffRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // batch_mode_rfid_profile_rp300
            id = AppResources.IdRes.batch_mode_rfid_profile_rp300;
            // The generic lookup result is cast to the declared local type at this assignment. A
            // view under this ID that is not a TitleTextImageView therefore throws
            // ClassCastException here, instead of the missing-view NullPointerException.
            TitleTextImageView batchModeRfidProfileRp300
                    = ViewBindings.findChildViewById(rootView, id);
            if (batchModeRfidProfileRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // batch_operation_mode_rp300
            id = AppResources.IdRes.batch_operation_mode_rp300;
            TitleTextView batchOperationModeRp300
                    = ViewBindings.findChildViewById(rootView, id);
            if (batchOperationModeRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // beeper_rp902
            id = AppResources.IdRes.beeper_rp902;
            TitleTextView beeperRp902 = ViewBindings.findChildViewById(rootView, id);
            if (beeperRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // cfg_storage_mode_ea530
            id = AppResources.IdRes.cfg_storage_mode_ea530;
            // Each of the cfg_storage_mode lookups is independent. The first one that comes back
            // null stops binding, and none of the later IDs are searched for at all.
            TitleTextView cfgStorageModeEa530 = ViewBindings.findChildViewById(rootView, id);
            if (cfgStorageModeEa530 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // cfg_storage_mode_ht730p
            id = AppResources.IdRes.cfg_storage_mode_ht730p;
            TitleTextView cfgStorageModeHt730p = ViewBindings.findChildViewById(rootView, id);
            if (cfgStorageModeHt730p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // cfg_storage_mode_pa768e
            id = AppResources.IdRes.cfg_storage_mode_pa768e;
            TitleTextView cfgStorageModePa768e = ViewBindings.findChildViewById(rootView, id);
            if (cfgStorageModePa768e == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // cfg_storage_mode_rg768p
            id = AppResources.IdRes.cfg_storage_mode_rg768p;
            TitleTextView cfgStorageModeRg768p = ViewBindings.findChildViewById(rootView, id);
            if (cfgStorageModeRg768p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // cfg_storage_mode_rp300
            id = AppResources.IdRes.cfg_storage_mode_rp300;
            TitleTextView cfgStorageModeRp300 = ViewBindings.findChildViewById(rootView, id);
            if (cfgStorageModeRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // dataDisplayMode_rp902
            id = AppResources.IdRes.dataDisplayMode_rp902;
            // IDs mix naming styles, such as dataDisplayMode_rp902 next to auto_power_off_rp902.
            // Each constant is used exactly as declared in AppResources.IdRes, so a rename in the
            // layout must be matched here by the exact new spelling.
            TitleTextView dataDisplayModeRp902 = ViewBindings.findChildViewById(rootView, id);
            if (dataDisplayModeRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // dataDisplayTime_rp902
            id = AppResources.IdRes.dataDisplayTime_rp902;
            TitleTextView dataDisplayTimeRp902 = ViewBindings.findChildViewById(rootView, id);
            if (dataDisplayTimeRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // fixed_freq_ea530
            id = AppResources.IdRes.fixed_freq_ea530;
            // If the layout holds more than one view with this ID, the first one found is bound.
            // Children are tried in index order, each child's subtree depth-first, so the earlier
            // match in the hierarchy wins.
            TextView fixedFreqEa530 = ViewBindings.findChildViewById(rootView, id);
            if (fixedFreqEa530 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // fixed_freq_ht730p
            id = AppResources.IdRes.fixed_freq_ht730p;
            TextView fixedFreqHt730p = ViewBindings.findChildViewById(rootView, id);
            if (fixedFreqHt730p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // fixed_freq_pa768e
            id = AppResources.IdRes.fixed_freq_pa768e;
            TextView fixedFreqPa768e = ViewBindings.findChildViewById(rootView, id);
            if (fixedFreqPa768e == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // fixed_freq_rg768p
            id = AppResources.IdRes.fixed_freq_rg768p;
            TextView fixedFreqRg768p = ViewBindings.findChildViewById(rootView, id);
            if (fixedFreqRg768p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // fixed_freq_rp300
            id = AppResources.IdRes.fixed_freq_rp300;
            TextView fixedFreqRp300 = ViewBindings.findChildViewById(rootView, id);
            if (fixedFreqRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // format_rp902
            id = AppResources.IdRes.format_rp902;
            TitleTextView formatRp902 = ViewBindings.findChildViewById(rootView, id);
            if (formatRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // fw_update_ea530
            id = AppResources.IdRes.fw_update_ea530;
            TextView fwUpdateEa530 = ViewBindings.findChildViewById(rootView, id);
            if (fwUpdateEa530 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // fw_update_ht730p
            id = AppResources.IdRes.fw_update_ht730p;
            TextView fwUpdateHt730p = ViewBindings.findChildViewById(rootView, id);
            if (fwUpdateHt730p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // fw_update_pa768e
            id = AppResources.IdRes.fw_update_pa768e;
            TextView fwUpdatePa768e = ViewBindings.findChildViewById(rootView, id);
            if (fwUpdatePa768e == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // fw_update_rg768p
            id = AppResources.IdRes.fw_update_rg768p;
            TextView fwUpdateRg768p = ViewBindings.findChildViewById(rootView, id);
            if (fwUpdateRg768p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // fw_update_rp300
            id = AppResources.IdRes.fw_update_rp300;
            TextView fwUpdateRp300 = ViewBindings.findChildViewById(rootView, id);
            if (fwUpdateRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // global_band_ht730
            id = AppResources.IdRes.global_band_ht730;
            TitleTextView globalBandHt730 = ViewBindings.findChildViewById(rootView, id);
            if (globalBandHt730 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // global_band_rg768
            id = AppResources.IdRes.global_band_rg768;
            TitleTextView globalBandRg768 = ViewBindings.findChildViewById(rootView, id);
            if (globalBandRg768 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // global_band_rp902
            id = AppResources.IdRes.global_band_rp902;
            TitleTextImageView globalBandRp902 = ViewBindings.findChildViewById(rootView, id);
            if (globalBandRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // hidInterCharacterDelay_rp902
            id = AppResources.IdRes.hidInterCharacterDelay_rp902;
            TitleTextView hidInterCharacterDelayRp902 = ViewBindings.findChildViewById(rootView, id);
            if (hidInterCharacterDelayRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_ea530
            id = AppResources.IdRes.layout_ea530;
            // Containers are looked up like leaf views. Finding layout_ea530 does not narrow later
            // searches to it, since every lookup starts again from rootView.
            LinearLayout layoutEa530 = ViewBindings.findChildViewById(rootView, id);
            if (layoutEa530 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_hid_options_rp902
            id = AppResources.IdRes.layout_hid_options_rp902;
            LinearLayout layoutHidOptionsRp902 = ViewBindings.findChildViewById(rootView, id);
            if (layoutHidOptionsRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_ht730
            id = AppResources.IdRes.layout_ht730;
            LinearLayout layoutHt730 = ViewBindings.findChildViewById(rootView, id);
            if (layoutHt730 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_ht730p
            id = AppResources.IdRes.layout_ht730p;
            LinearLayout layoutHt730p = ViewBindings.findChildViewById(rootView, id);
            if (layoutHt730p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_link_loss_action_rp300
            id = AppResources.IdRes.layout_link_loss_action_rp300;
            LinearLayout layoutLinkLossActionRp300 = ViewBindings.findChildViewById(rootView, id);
            if (layoutLinkLossActionRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_pa768e
            id = AppResources.IdRes.layout_pa768e;
            LinearLayout layoutPa768e = ViewBindings.findChildViewById(rootView, id);
            if (layoutPa768e == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_reset_to_factory_ht730
            id = AppResources.IdRes.layout_reset_to_factory_ht730;
            LinearLayout layoutResetToFactoryHt730 = ViewBindings.findChildViewById(rootView, id);
            if (layoutResetToFactoryHt730 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_reset_to_factory_rg768
            id = AppResources.IdRes.layout_reset_to_factory_rg768;
            LinearLayout layoutResetToFactoryRg768 = ViewBindings.findChildViewById(rootView, id);
            if (layoutResetToFactoryRg768 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_reset_to_factory_rp902 (checked only, not kept)
            id = AppResources.IdRes.layout_reset_to_factory_rp902;
            // Although this reference is discarded, a layout without layout_reset_to_factory_rp902
            // still makes bind() throw. Removing that view from the layout therefore needs this
            // check removed as well.
            LinearLayout layoutResetToFactoryRp902 = ViewBindings.findChildViewById(rootView, id);
            if (layoutResetToFactoryRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_rg768
            id = AppResources.IdRes.layout_rg768;
            LinearLayout layoutRg768 = ViewBindings.findChildViewById(rootView, id);
            if (layoutRg768 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_rg768p
            id = AppResources.IdRes.layout_rg768p;
            LinearLayout layoutRg768p = ViewBindings.findChildViewById(rootView, id);
            if (layoutRg768p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_rp300
            id = AppResources.IdRes.layout_rp300;
            LinearLayout layoutRp300 = ViewBindings.findChildViewById(rootView, id);
            if (layoutRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_rp902
            id = AppResources.IdRes.layout_rp902;
            LinearLayout layoutRp902 = ViewBindings.findChildViewById(rootView, id);
            if (layoutRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // layout_scanner_setting
            id = AppResources.IdRes.layout_scanner_setting;
            // layout_scanner_setting is searched before text_scanner_setting. If both are absent,
            // the container is the one named in the exception.
            LinearLayout layoutScannerSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutScannerSetting == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // lower_trigger_key_remap_rp300
            id = AppResources.IdRes.lower_trigger_key_remap_rp300;
            TitleTextView lowerTriggerKeyRemapRp300 = ViewBindings.findChildViewById(rootView, id);
            if (lowerTriggerKeyRemapRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // lower_trigger_key_rp300
            id = AppResources.IdRes.lower_trigger_key_rp300;
            TitleTextView lowerTriggerKeyRp300 = ViewBindings.findChildViewById(rootView, id);
            if (lowerTriggerKeyRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // read_mode_rp902
            id = AppResources.IdRes.read_mode_rp902;
            TitleTextView readModeRp902 = ViewBindings.findChildViewById(rootView, id);
            if (readModeRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // region_ea530
            id = AppResources.IdRes.region_ea530;
            TitleTextView regionEa530 = ViewBindings.findChildViewById(rootView, id);
            if (regionEa530 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // region_ht730p
            id = AppResources.IdRes.region_ht730p;
            TitleTextView regionHt730p = ViewBindings.findChildViewById(rootView, id);
            if (regionHt730p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // region_pa768e
            id = AppResources.IdRes.region_pa768e;
            TitleTextView regionPa768e = ViewBindings.findChildViewById(rootView, id);
            if (regionPa768e == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // region_rg768p
            id = AppResources.IdRes.region_rg768p;
            TitleTextView regionRg768p = ViewBindings.findChildViewById(rootView, id);
            if (regionRg768p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // region_rp300
            id = AppResources.IdRes.region_rp300;
            TitleTextView regionRp300 = ViewBindings.findChildViewById(rootView, id);
            if (regionRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_default_ea530
            id = AppResources.IdRes.reset_to_default_ea530;
            TextView resetToDefaultEa530 = ViewBindings.findChildViewById(rootView, id);
            if (resetToDefaultEa530 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_default_ht730
            id = AppResources.IdRes.reset_to_default_ht730;
            TextView resetToDefaultHt730 = ViewBindings.findChildViewById(rootView, id);
            if (resetToDefaultHt730 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_default_ht730p
            id = AppResources.IdRes.reset_to_default_ht730p;
            TextView resetToDefaultHt730p = ViewBindings.findChildViewById(rootView, id);
            if (resetToDefaultHt730p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_default_pa768e
            id = AppResources.IdRes.reset_to_default_pa768e;
            TextView resetToDefaultPa768e = ViewBindings.findChildViewById(rootView, id);
            if (resetToDefaultPa768e == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_default_rg768
            id = AppResources.IdRes.reset_to_default_rg768;
            TextView resetToDefaultRg768 = ViewBindings.findChildViewById(rootView, id);
            if (resetToDefaultRg768 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_default_rg768p
            id = AppResources.IdRes.reset_to_default_rg768p;
            TextView resetToDefaultRg768p = ViewBindings.findChildViewById(rootView, id);
            if (resetToDefaultRg768p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_default_rp300
            id = AppResources.IdRes.reset_to_default_rp300;
            TextView resetToDefaultRp300 = ViewBindings.findChildViewById(rootView, id);
            if (resetToDefaultRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_default_rp902
            id = AppResources.IdRes.reset_to_default_rp902;
            TextView resetToDefaultRp902 = ViewBindings.findChildViewById(rootView, id);
            if (resetToDefaultRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_factory_ea530
            id = AppResources.IdRes.reset_to_factory_ea530;
            TextView resetToFactoryEa530 = ViewBindings.findChildViewById(rootView, id);
            if (resetToFactoryEa530 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_factory_ht730p
            id = AppResources.IdRes.reset_to_factory_ht730p;
            TextView resetToFactoryHt730p = ViewBindings.findChildViewById(rootView, id);
            if (resetToFactoryHt730p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_factory_pa768e
            id = AppResources.IdRes.reset_to_factory_pa768e;
            TextView resetToFactoryPa768e = ViewBindings.findChildViewById(rootView, id);
            if (resetToFactoryPa768e == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_factory_rg768p
            id = AppResources.IdRes.reset_to_factory_rg768p;
            TextView resetToFactoryRg768p = ViewBindings.findChildViewById(rootView, id);
            if (resetToFactoryRg768p == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_factory_rp300
            id = AppResources.IdRes.reset_to_factory_rp300;
            TextView resetToFactoryRp300 = ViewBindings.findChildViewById(rootView, id);
            if (resetToFactoryRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // reset_to_factory_rp902
            id = AppResources.IdRes.reset_to_factory_rp902;
            TextView resetToFactoryRp902 = ViewBindings.findChildViewById(rootView, id);
            if (resetToFactoryRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // sw_sync_time_rp300
            id = AppResources.IdRes.sw_sync_time_rp300;
            // The Switch locals are typed as the platform Switch. A view under this ID whose class
            // does not extend Switch fails with ClassCastException at this assignment.
            Switch swSyncTimeRp300 = ViewBindings.findChildViewById(rootView, id);
            if (swSyncTimeRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // sw_sync_time_rp902
            id = AppResources.IdRes.sw_sync_time_rp902;
            Switch swSyncTimeRp902 = ViewBindings.findChildViewById(rootView, id);
            if (swSyncTimeRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // switch_operating_mode_rp902
            id = AppResources.IdRes.switch_operating_mode_rp902;
            TitleTextView switchOperatingModeRp902 = ViewBindings.findChildViewById(rootView, id);
            if (switchOperatingModeRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // sync_time_rp300
            id = AppResources.IdRes.sync_time_rp300;
            TitleTextView syncTimeRp300 = ViewBindings.findChildViewById(rootView, id);
            if (syncTimeRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // sync_time_rp902
            id = AppResources.IdRes.sync_time_rp902;
            // sync_time_rp902 is read as TextView, while sync_time_rp300 above is read as
            // TitleTextView. The local type here must stay in step with the field and constructor
            // parameter types, or the constructor call below will not compile.
            TextView syncTimeRp902 = ViewBindings.findChildViewById(rootView, id);
            if (syncTimeRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // tagInfo_rp902
            id = AppResources.IdRes.tagInfo_rp902;
            TitleTextView tagInfoRp902 = ViewBindings.findChildViewById(rootView, id);
            if (tagInfoRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // tagUnique_rp902
            id = AppResources.IdRes.tagUnique_rp902;
            TitleTextView tagUniqueRp902 = ViewBindings.findChildViewById(rootView, id);
            if (tagUniqueRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // terminator_rp902
            id = AppResources.IdRes.terminator_rp902;
            TitleTextView terminatorRp902 = ViewBindings.findChildViewById(rootView, id);
            if (terminatorRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // text_back_select_device
            id = AppResources.IdRes.text_back_select_device;
            TextView textBackSelectDevice = ViewBindings.findChildViewById(rootView, id);
            if (textBackSelectDevice == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // text_scanner_setting (checked only, not kept)
            id = AppResources.IdRes.text_scanner_setting;
            // The view found here is required but not passed on. Its local goes out of scope when
            // the block ends, so nothing beyond the existence check depends on it.
            TextView textScannerSetting = ViewBindings.findChildViewById(rootView, id);
            if (textScannerSetting == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // text_title
            id = AppResources.IdRes.text_title;
            // Every lookup walks the hierarchy again from rootView, so the cost of bind() grows
            // with both the number of required IDs and the size of the layout.
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // upper_trigger_key_remap_rp300
            id = AppResources.IdRes.upper_trigger_key_remap_rp300;
            TitleTextView upperTriggerKeyRemapRp300 = ViewBindings.findChildViewById(rootView, id);
            if (upperTriggerKeyRemapRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // upper_trigger_key_rp300
            id = AppResources.IdRes.upper_trigger_key_rp300;
            TitleTextView upperTriggerKeyRp300 = ViewBindings.findChildViewById(rootView, id);
            if (upperTriggerKeyRp300 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // userBank_range_rp902
            id = AppResources.IdRes.userBank_range_rp902;
            TitleTextView userBankRangeRp902 = ViewBindings.findChildViewById(rootView, id);
            if (userBankRangeRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // userData_rp902
            id = AppResources.IdRes.userData_rp902;
            TitleTextView userDataRp902 = ViewBindings.findChildViewById(rootView, id);
            if (userDataRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            // vibrator_rp902
            id = AppResources.IdRes.vibrator_rp902;
            // This is the last required lookup. Reaching the return below means every preceding
            // check found a view, and only then is rootView cast to LinearLayout; a root of
            // another class throws ClassCastException even though all its children were found.
            Switch vibratorRp902 = ViewBindings.findChildViewById(rootView, id);
            if (vibratorRp902 == null) {
               break missingId;
            }
            //-------------------------------------------------------------
            return new FragmentDeviceSettingsBinding(
                    (LinearLayout) rootView,
                    autoPowerOffRp902,
                    autoScreenOffRp902,
                    batchModeRfidProfileRp300,
                    batchOperationModeRp300,
                    beeperRp902,
                    cfgStorageModeEa530,
                    cfgStorageModeHt730p,
                    cfgStorageModePa768e,
                    cfgStorageModeRg768p,
                    cfgStorageModeRp300,
                    dataDisplayModeRp902,
                    dataDisplayTimeRp902,
                    fixedFreqEa530,
                    fixedFreqHt730p,
                    fixedFreqPa768e,
                    fixedFreqRg768p,
                    fixedFreqRp300,
                    formatRp902,
                    fwUpdateEa530,
                    fwUpdateHt730p,
                    fwUpdatePa768e,
                    fwUpdateRg768p,
                    fwUpdateRp300,
                    globalBandHt730,
                    globalBandRg768,
                    globalBandRp902,
                    hidInterCharacterDelayRp902,
                    layoutEa530,
                    layoutHidOptionsRp902,
                    layoutHt730,
                    layoutHt730p,
                    layoutLinkLossActionRp300,
                    layoutPa768e,
                    layoutResetToFactoryHt730,
                    layoutResetToFactoryRg768,
                    layoutRg768,
                    layoutRg768p,
                    layoutRp300,
                    layoutRp902,
                    layoutScannerSetting,
                    lowerTriggerKeyRemapRp300,
                    lowerTriggerKeyRp300,
                    readModeRp902,
                    regionEa530,
                    regionHt730p,
                    regionPa768e,
                    regionRg768p,
                    regionRp300,
                    resetToDefaultEa530,
                    resetToDefaultHt730,
                    resetToDefaultHt730p,
                    resetToDefaultPa768e,
                    resetToDefaultRg768,
                    resetToDefaultRg768p,
                    resetToDefaultRp300,
                    resetToDefaultRp902,
                    resetToFactoryEa530,
                    resetToFactoryHt730p,
                    resetToFactoryPa768e,
                    resetToFactoryRg768p,
                    resetToFactoryRp300,
                    resetToFactoryRp902,
                    swSyncTimeRp300,
                    swSyncTimeRp902,
                    switchOperatingModeRp902,
                    syncTimeRp300,
                    syncTimeRp902,
                    tagInfoRp902,
                    tagUniqueRp902,
                    terminatorRp902,
                    textBackSelectDevice,
                    textTitle,
                    upperTriggerKeyRemapRp300,
                    upperTriggerKeyRp300,
                    userBankRangeRp902,
                    userDataRp902,
                    vibratorRp902);
         }
         // Reached only through break missingId, so id holds the constant assigned just before the
         // failed lookup. getResourceName turns it into package:type/entry form; for example, a
         // missing vibrator_rp902 gives a name ending in :id/vibrator_rp902.
         String resourceName = rootView.getResources().getResourceName(id);
         // A missing view is reported as NullPointerException rather than by returning null.
         // Callers of bind() and of both inflate overloads therefore never receive an instance
         // with unset fields.
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }
