/*
 * Gives typed access to the views of the fragment_main_profile layout. inflate creates the view
 * tree and hands its root to bind. bind looks up the required child IDs one after another, stops
 * at the first one that is absent, and throws a NullPointerException naming it. When all are
 * present, bind passes the found views to the constructor, which stores them and then searches the
 * same root for a further set of IDs on its own. Control therefore runs inflate, then bind, then
 * the constructor, and every field is final once construction ends.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMainProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; the constructor also uses it as the
   * search root for the buttons and layouts that bind does not check.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * When built through bind, this field and each field down to textTitle was found non-null before
   * construction, because bind returns only after every one of those lookups succeeds.
   */
  @NonNull
  public final Spinner algorithm;

  /**
   * Looked up under ID blf; bind casts it to Spinner, so a view of another class under that ID
   * throws ClassCastException in bind rather than reaching the missing-view message.
   */
  @NonNull
  public final Spinner blf;

  /**
   * The btn* fields are cast to Button, and since Button extends TextView, a layout that declares
   * a plain TextView under one of these IDs fails the cast.
   */
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnDuplicate;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final Spinner encoding;

  /**
   * Bound as TextView, so bind accepts any TextView subclass under gen2x_scan_id_rp300, Button
   * included.
   */
  @NonNull
  public final TextView gen2xScanIdRp300;

  @NonNull
  public final TextView gen2xScanRp300;

  /**
   * idleTime and inventoryTime are TextView fields found under idle_time and inventory_time, apart
   * from the layout_idle_time and layout_inventory_time containers that bind also requires.
   */
  @NonNull
  public final TextView idleTime;

  @NonNull
  public final TextView inventoryTime;

  /**
   * The layout* fields hold LinearLayout containers found by ID; bind also requires
   * layout_idle_time, layout_inventory_time and layout_power to be present, yet the constructor
   * has no parameter for them, so no field exposes those three.
   */
  @NonNull
  public final LinearLayout layoutBlf;

  /**
   * layoutConfirm and layoutEdit are distinct views; bind requires both, in that order, right
   * after layout_blf.
   */
  @NonNull
  public final LinearLayout layoutConfirm;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutEnableGen2xScan;

  @NonNull
  public final LinearLayout layoutEncoding;

  @NonNull
  public final LinearLayout layoutFastId;

  @NonNull
  public final LinearLayout layoutFastMode;

  @NonNull
  public final LinearLayout layoutFreqSwitchMode;

  @NonNull
  public final LinearLayout layoutGen2xScan;

  @NonNull
  public final LinearLayout layoutGen2xScanId;

  /**
   * layoutLbtEnable and layoutLbtRssi are checked one after the other in bind; if the first is
   * missing, the second is never searched.
   */
  @NonNull
  public final LinearLayout layoutLbtEnable;

  @NonNull
  public final LinearLayout layoutLbtRssi;

  @NonNull
  public final LinearLayout layoutModuleProfile;

  @NonNull
  public final LinearLayout layoutRfMode;

  @NonNull
  public final LinearLayout layoutTagFocus;

  @NonNull
  public final LinearLayout layoutTari;

  /**
   * Spinner under lbt_rssi, separate from layoutLbtRssi, which bind looks up on its own under
   * layout_lbt_rssi.
   */
  @NonNull
  public final Spinner lbtRssi;

  @NonNull
  public final TextView maxQ;

  @NonNull
  public final TextView minQ;

  @NonNull
  public final Spinner moduleProfile;

  /**
   * Spinner under power; the view under layout_power is required by bind but kept in no field.
   */
  @NonNull
  public final Spinner power;

  /**
   * Typed TextView, so bind accepts any TextView subclass under profile_name.
   */
  @NonNull
  public final TextView profileName;

  @NonNull
  public final Spinner rfMode;

  /**
   * Bound as ImageView; bind throws ClassCastException if rf_mode_info names a view of another
   * class.
   */
  @NonNull
  public final ImageView rfModeInfo;

  @NonNull
  public final Spinner session;

  /**
   * Spinner under spinner_profile, separate from moduleProfile, which bind finds under
   * module_profile.
   */
  @NonNull
  public final Spinner spinnerProfile;

  @NonNull
  public final TextView startQ;

  /**
   * The sw* fields are typed as android.widget.Switch, so the layout must use that class or a
   * subclass under each sw_* ID for bind's casts to pass.
   */
  @NonNull
  public final Switch swEnableGen2xScan;

  @NonNull
  public final Switch swFastId;

  @NonNull
  public final Switch swFastMode;

  @NonNull
  public final Switch swFreqSwitchMode;

  @NonNull
  public final Switch swLbtEnable;

  @NonNull
  public final Switch swTagFocus;

  /**
   * Last of the sw* fields; its lookup comes just before target and tari in bind.
   */
  @NonNull
  public final Switch swToggleTarget;

  @NonNull
  public final Spinner target;

  @NonNull
  public final Spinner tari;

  /**
   * The text* fields come from the four final lookups in bind, checked in the same order as they
   * are declared here.
   */
  @NonNull
  public final TextView textBackSelectDevice;

  @NonNull
  public final TextView textNewProfile;

  @NonNull
  public final TextView textRfidTuning;

  /**
   * Last of the lookups bind performs; a layout missing only text_title passes every earlier check
   * and then fails with text_title named in the exception.
   */
  @NonNull
  public final TextView textTitle;

  /** Views that ProfileFragment uses beyond the looked-up ones; found in the root when it is built. */
  @NonNull
  public final Button saveProfileButton;

  /**
   * Like saveProfileButton, filled in the constructor from rootView rather than passed in, so bind
   * does not check that btn_reset_profile exists before construction.
   */
  @NonNull
  public final Button resetProfileButton;

  @NonNull
  public final Button importProfileButton;

  /**
   * The import and export buttons are looked up separately; neither lookup depends on the other
   * being found.
   */
  @NonNull
  public final Button exportProfileButton;

  /**
   * This field and each LinearLayout field through rp902Row is resolved in the constructor by its
   * layout_* ID after the passed-in views are stored; their presence plays no part in whether bind
   * throws.
   */
  @NonNull
  public final LinearLayout extendedArea;

  @NonNull
  public final LinearLayout extendedBlock;

  @NonNull
  public final LinearLayout extendedGroup;

  @NonNull
  public final LinearLayout extendedLayout;

  @NonNull
  public final LinearLayout extendedPanel;

  @NonNull
  public final LinearLayout extendedRow;

  @NonNull
  public final LinearLayout extendedSection;

  @NonNull
  public final LinearLayout hiddenLayout;

  @NonNull
  public final LinearLayout nonRp902Layout;

  @NonNull
  public final LinearLayout rg768Layout;

  @NonNull
  public final LinearLayout rp902Group;

  /**
   * The rp902* fields come from four separate IDs under the same root, each resolved by its own
   * lookup.
   */
  @NonNull
  public final LinearLayout rp902Layout;

  @NonNull
  public final LinearLayout rp902Panel;

  @NonNull
  public final LinearLayout rp902Row;

  /**
   * Stores the views bind found, in parameter order; a caller passing views directly must keep
   * that exact order, since many parameters share a type and a swapped pair would still compile.
   * The extra fields are then looked up from rootView here, in the same way whether the
   * constructor is reached through bind or called directly.
   */
  public FragmentMainProfileBinding(@NonNull LinearLayout rootView, @NonNull Spinner algorithm,
      @NonNull Spinner blf, @NonNull Button btnAdd, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull Button btnDuplicate, @NonNull Button btnRemove,
      @NonNull Spinner encoding, @NonNull TextView gen2xScanIdRp300,
      @NonNull TextView gen2xScanRp300, @NonNull TextView idleTime, @NonNull TextView inventoryTime,
      @NonNull LinearLayout layoutBlf, @NonNull LinearLayout layoutConfirm,
      @NonNull LinearLayout layoutEdit, @NonNull LinearLayout layoutEnableGen2xScan,
      @NonNull LinearLayout layoutEncoding, @NonNull LinearLayout layoutFastId,
      @NonNull LinearLayout layoutFastMode, @NonNull LinearLayout layoutFreqSwitchMode,
      @NonNull LinearLayout layoutGen2xScan, @NonNull LinearLayout layoutGen2xScanId,
      @NonNull LinearLayout layoutLbtEnable, @NonNull LinearLayout layoutLbtRssi,
      @NonNull LinearLayout layoutModuleProfile, @NonNull LinearLayout layoutRfMode,
      @NonNull LinearLayout layoutTagFocus, @NonNull LinearLayout layoutTari,
      @NonNull Spinner lbtRssi, @NonNull TextView maxQ, @NonNull TextView minQ,
      @NonNull Spinner moduleProfile, @NonNull Spinner power, @NonNull TextView profileName,
      @NonNull Spinner rfMode, @NonNull ImageView rfModeInfo, @NonNull Spinner session,
      @NonNull Spinner spinnerProfile, @NonNull TextView startQ,
      @NonNull Switch swEnableGen2xScan, @NonNull Switch swFastId, @NonNull Switch swFastMode,
      @NonNull Switch swFreqSwitchMode, @NonNull Switch swLbtEnable, @NonNull Switch swTagFocus,
      @NonNull Switch swToggleTarget, @NonNull Spinner target, @NonNull Spinner tari,
      @NonNull TextView textBackSelectDevice, @NonNull TextView textNewProfile,
      @NonNull TextView textRfidTuning, @NonNull TextView textTitle) {
    // Fields are assigned before the lookups below, though those lookups read only the rootView
    // parameter and no earlier field.
    this.rootView = rootView;
    this.algorithm = algorithm;
    this.blf = blf;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDuplicate = btnDuplicate;
    this.btnRemove = btnRemove;
    this.encoding = encoding;
    this.gen2xScanIdRp300 = gen2xScanIdRp300;
    this.gen2xScanRp300 = gen2xScanRp300;
    this.idleTime = idleTime;
    this.inventoryTime = inventoryTime;
    this.layoutBlf = layoutBlf;
    this.layoutConfirm = layoutConfirm;
    this.layoutEdit = layoutEdit;
    this.layoutEnableGen2xScan = layoutEnableGen2xScan;
    this.layoutEncoding = layoutEncoding;
    this.layoutFastId = layoutFastId;
    this.layoutFastMode = layoutFastMode;
    this.layoutFreqSwitchMode = layoutFreqSwitchMode;
    this.layoutGen2xScan = layoutGen2xScan;
    this.layoutGen2xScanId = layoutGen2xScanId;
    this.layoutLbtEnable = layoutLbtEnable;
    this.layoutLbtRssi = layoutLbtRssi;
    this.layoutModuleProfile = layoutModuleProfile;
    this.layoutRfMode = layoutRfMode;
    this.layoutTagFocus = layoutTagFocus;
    this.layoutTari = layoutTari;
    this.lbtRssi = lbtRssi;
    this.maxQ = maxQ;
    this.minQ = minQ;
    this.moduleProfile = moduleProfile;
    this.power = power;
    this.profileName = profileName;
    this.rfMode = rfMode;
    this.rfModeInfo = rfModeInfo;
    this.session = session;
    this.spinnerProfile = spinnerProfile;
    this.startQ = startQ;
    this.swEnableGen2xScan = swEnableGen2xScan;
    this.swFastId = swFastId;
    this.swFastMode = swFastMode;
    this.swFreqSwitchMode = swFreqSwitchMode;
    this.swLbtEnable = swLbtEnable;
    this.swTagFocus = swTagFocus;
    this.swToggleTarget = swToggleTarget;
    this.target = target;
    this.tari = tari;
    this.textBackSelectDevice = textBackSelectDevice;
    this.textNewProfile = textNewProfile;
    this.textRfidTuning = textRfidTuning;
    this.textTitle = textTitle;
    // findChildViewById infers its result type from the field, so if btn_save_profile names a view
    // that is not a Button, this assignment throws ClassCastException from the constructor.
    this.saveProfileButton = ViewBindings.findChildViewById(rootView, AppResources.IdRes.btn_save_profile);
    this.resetProfileButton = ViewBindings.findChildViewById(rootView, AppResources.IdRes.btn_reset_profile);
    this.importProfileButton = ViewBindings.findChildViewById(rootView, AppResources.IdRes.btn_import_profile);
    this.exportProfileButton = ViewBindings.findChildViewById(rootView, AppResources.IdRes.btn_export_profile);
    // Same pattern for the LinearLayout fields: each search starts at rootView and resolves its ID
    // independently of the others, so the order of these lines does not change any result.
    this.extendedArea = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_extended_area);
    this.extendedBlock = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_extended_block);
    this.extendedGroup = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_extended_group);
    this.extendedLayout = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_extended_layout);
    this.extendedPanel = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_extended_panel);
    this.extendedRow = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_extended_row);
    this.extendedSection = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_extended_section);
    this.hiddenLayout = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_hidden_layout);
    this.nonRp902Layout = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_non_rp902_layout);
    this.rg768Layout = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_rg768_layout);
    this.rp902Group = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_rp902_group);
    this.rp902Layout = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_rp902_layout);
    this.rp902Panel = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_rp902_panel);
    // Last of the constructor's own lookups; no method of this class searches the tree again
    // afterwards.
    this.rp902Row = ViewBindings.findChildViewById(rootView, AppResources.IdRes.layout_rp902_row);
  }

  /**
   * Returns the same LinearLayout that bind received, which, on the inflate path, is the view
   * inflate created.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root gets no layout parameters from a container
   * and is left unattached.
   */
  @NonNull
  public static FragmentMainProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a non-null parent still supplies layout parameters for the
    // root while attaching is left to the next line; bind then searches the root whether or not it
    // was attached.
    View root = inflater.inflate(AppResources.LayoutRes.fragment_main_profile, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it;
    // adding happens before bind, so if bind then throws, the root stays attached.
    if (attachToParent) parent.addView(root);
    // Any required view absent from the inflated layout makes bind throw, and that exception
    // propagates out of both inflate overloads.
    return bind(root);
  }

  /**
   * Checks required IDs in one fixed order, each nested inside the previous success, so the first
   * null stops the chain and later IDs are never looked up. Only the innermost branch returns; all
   * other paths fall through to the throw at the end.
   */
  @NonNull
  public static FragmentMainProfileBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so at the throw it holds the ID of the lookup that
    // returned null. Example: if algorithm, blf and btn_add are found but btn_cancel is not,
    // control leaves at the fourth level with id still equal to btn_cancel.
    int id;
    id = AppResources.IdRes.algorithm;
    // findChildViewById gives null when no view under rootView carries the ID; casting null to
    // Spinner succeeds, so the null check below is what detects the absence.
    Spinner algorithm = (Spinner) ViewBindings.findChildViewById(rootView, id);
    if (algorithm != null) {
      id = AppResources.IdRes.blf;
      Spinner blf = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (blf != null) {
        id = AppResources.IdRes.btn_add;
        // The btn_* lookups follow; a Button cast rejects a plain TextView, because it needs the
        // Button class or a subclass.
        Button btnAdd = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnAdd != null) {
          id = AppResources.IdRes.btn_cancel;
          Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
          if (btnCancel != null) {
            id = AppResources.IdRes.btn_confirm;
            Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm != null) {
              id = AppResources.IdRes.btn_duplicate;
              Button btnDuplicate = (Button) ViewBindings.findChildViewById(rootView, id);
              if (btnDuplicate != null) {
                id = AppResources.IdRes.btn_remove;
                Button btnRemove = (Button) ViewBindings.findChildViewById(rootView, id);
                if (btnRemove != null) {
                  id = AppResources.IdRes.encoding;
                  // Spinner under encoding; the view under layout_encoding is checked separately
                  // later, and both must exist.
                  Spinner encoding = (Spinner) ViewBindings.findChildViewById(rootView, id);
                  if (encoding != null) {
                    id = AppResources.IdRes.gen2x_scan_id_rp300;
                    TextView gen2xScanIdRp300 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (gen2xScanIdRp300 != null) {
                      id = AppResources.IdRes.gen2x_scan_rp300;
                      TextView gen2xScanRp300 = (TextView) ViewBindings.findChildViewById(rootView, id);
                      if (gen2xScanRp300 != null) {
                        id = AppResources.IdRes.idle_time;
                        TextView idleTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (idleTime != null) {
                          id = AppResources.IdRes.inventory_time;
                          // TextView lookups such as this one take any TextView subclass, so only
                          // a missing ID or a non-text view makes this step fail.
                          TextView inventoryTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                          if (inventoryTime != null) {
                            id = AppResources.IdRes.layout_blf;
                            // The layout_* lookups begin here; each casts to LinearLayout, so a
                            // view declared as another ViewGroup type throws ClassCastException
                            // instead of reaching the missing-view path.
                            LinearLayout layoutBlf = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (layoutBlf != null) {
                              id = AppResources.IdRes.layout_confirm;
                              LinearLayout layoutConfirm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                              if (layoutConfirm != null) {
                                id = AppResources.IdRes.layout_edit;
                                LinearLayout layoutEdit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (layoutEdit != null) {
                                  id = AppResources.IdRes.layout_enable_gen2x_scan;
                                  // layout_enable_gen2x_scan is checked before layout_gen2x_scan
                                  // and layout_gen2x_scan_id, which come several steps later.
                                  LinearLayout layoutEnableGen2xScan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                  if (layoutEnableGen2xScan != null) {
                                    id = AppResources.IdRes.layout_encoding;
                                    LinearLayout layoutEncoding = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (layoutEncoding != null) {
                                      id = AppResources.IdRes.layout_fast_id;
                                      LinearLayout layoutFastId = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                      if (layoutFastId != null) {
                                        id = AppResources.IdRes.layout_fast_mode;
                                        LinearLayout layoutFastMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (layoutFastMode != null) {
                                          id = AppResources.IdRes.layout_freq_switch_mode;
                                          LinearLayout layoutFreqSwitchMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                          if (layoutFreqSwitchMode != null) {
                                            id = AppResources.IdRes.layout_gen2x_scan;
                                            LinearLayout layoutGen2xScan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (layoutGen2xScan != null) {
                                              id = AppResources.IdRes.layout_gen2x_scan_id;
                                              LinearLayout layoutGen2xScanId = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                              if (layoutGen2xScanId != null) {
                                                id = AppResources.IdRes.layout_idle_time;
                                                // layoutIdleTime must be non-null for bind to
                                                // continue, yet the constructor call below does not
                                                // receive it; a layout without layout_idle_time
                                                // fails here all the same.
                                                LinearLayout layoutIdleTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (layoutIdleTime != null) {
                                                  id = AppResources.IdRes.layout_inventory_time;
                                                  // Same as layoutIdleTime: required for bind to go
                                                  // on, but not passed to the constructor.
                                                  LinearLayout layoutInventoryTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                  if (layoutInventoryTime != null) {
                                                    id = AppResources.IdRes.layout_lbt_enable;
                                                    LinearLayout layoutLbtEnable = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (layoutLbtEnable != null) {
                                                      id = AppResources.IdRes.layout_lbt_rssi;
                                                      LinearLayout layoutLbtRssi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                      if (layoutLbtRssi != null) {
                                                        id = AppResources.IdRes.layout_module_profile;
                                                        LinearLayout layoutModuleProfile = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (layoutModuleProfile != null) {
                                                          id = AppResources.IdRes.layout_power;
                                                          // layoutPower is likewise required here but not
                                                          // handed to the constructor, while the Spinner under
                                                          // power is checked later and does become a field.
                                                          LinearLayout layoutPower = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                          if (layoutPower != null) {
                                                            id = AppResources.IdRes.layout_rf_mode;
                                                            LinearLayout layoutRfMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (layoutRfMode != null) {
                                                              id = AppResources.IdRes.layout_tag_focus;
                                                              LinearLayout layoutTagFocus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                              if (layoutTagFocus != null) {
                                                                id = AppResources.IdRes.layout_tari;
                                                                // layout_tari closes the run of layout_* lookups;
                                                                // from here on, bind looks up Spinner, TextView,
                                                                // ImageView and Switch views again.
                                                                LinearLayout layoutTari = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (layoutTari != null) {
                                                                  id = AppResources.IdRes.lbt_rssi;
                                                                  Spinner lbtRssi = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                                  if (lbtRssi != null) {
                                                                    id = AppResources.IdRes.max_q;
                                                                    // maxQ, minQ and startQ are looked up as TextView at
                                                                    // separate steps, so each must exist under its own
                                                                    // ID.
                                                                    TextView maxQ = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (maxQ != null) {
                                                                      id = AppResources.IdRes.min_q;
                                                                      TextView minQ = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                      if (minQ != null) {
                                                                        id = AppResources.IdRes.module_profile;
                                                                        // module_profile is found here, well after
                                                                        // layout_module_profile; the lookup order matches
                                                                        // the constructor's parameter order, apart from the
                                                                        // three containers that are not passed on.
                                                                        Spinner moduleProfile = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                                        if (moduleProfile != null) {
                                                                          id = AppResources.IdRes.power;
                                                                          Spinner power = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                                          if (power != null) {
                                                                            id = AppResources.IdRes.profile_name;
                                                                            TextView profileName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (profileName != null) {
                                                                              id = AppResources.IdRes.rf_mode;
                                                                              // The Spinner under rf_mode and the ImageView under
                                                                              // rf_mode_info are two separate required views;
                                                                              // losing either one stops bind.
                                                                              Spinner rfMode = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                                              if (rfMode != null) {
                                                                                id = AppResources.IdRes.rf_mode_info;
                                                                                ImageView rfModeInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (rfModeInfo != null) {
                                                                                  id = AppResources.IdRes.session;
                                                                                  Spinner session = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                                                  if (session != null) {
                                                                                    id = AppResources.IdRes.spinner_profile;
                                                                                    // spinner_profile and start_q must both be present
                                                                                    // before the Switch lookups start.
                                                                                    Spinner spinnerProfile = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (spinnerProfile != null) {
                                                                                      id = AppResources.IdRes.start_q;
                                                                                      TextView startQ = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                      if (startQ != null) {
                                                                                        id = AppResources.IdRes.sw_enable_gen2x_scan;
                                                                                        // Switch lookups start here; each following sw_* ID
                                                                                        // must resolve to a Switch for the chain to reach
                                                                                        // the constructor.
                                                                                        Switch swEnableGen2xScan = (Switch) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (swEnableGen2xScan != null) {
                                                                                          id = AppResources.IdRes.sw_fast_id;
                                                                                          Switch swFastId = (Switch) ViewBindings.findChildViewById(rootView, id);
                                                                                          if (swFastId != null) {
                                                                                            id = AppResources.IdRes.sw_fast_mode;
                                                                                            Switch swFastMode = (Switch) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (swFastMode != null) {
                                                                                              id = AppResources.IdRes.sw_freq_switch_mode;
                                                                                              Switch swFreqSwitchMode = (Switch) ViewBindings.findChildViewById(rootView, id);
                                                                                              if (swFreqSwitchMode != null) {
                                                                                                id = AppResources.IdRes.sw_lbt_enable;
                                                                                                Switch swLbtEnable = (Switch) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (swLbtEnable != null) {
                                                                                                  id = AppResources.IdRes.sw_tag_focus;
                                                                                                  Switch swTagFocus = (Switch) ViewBindings.findChildViewById(rootView, id);
                                                                                                  if (swTagFocus != null) {
                                                                                                    id = AppResources.IdRes.sw_toggle_target;
                                                                                                    Switch swToggleTarget = (Switch) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (swToggleTarget != null) {
                                                                                                      id = AppResources.IdRes.target;
                                                                                                      // target and tari are the final Spinner lookups;
                                                                                                      // after them, only TextView lookups remain.
                                                                                                      Spinner target = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                                                                      if (target != null) {
                                                                                                        id = AppResources.IdRes.tari;
                                                                                                        // tari is the Spinner for this ID; layoutTari was
                                                                                                        // required earlier under layout_tari.
                                                                                                        Spinner tari = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (tari != null) {
                                                                                                          id = AppResources.IdRes.text_back_select_device;
                                                                                                          TextView textBackSelectDevice = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                          if (textBackSelectDevice != null) {
                                                                                                            id = AppResources.IdRes.text_new_profile;
                                                                                                            // textNewProfile and textRfidTuning are ordinary
                                                                                                            // TextView checks; bind reads nothing from them and
                                                                                                            // needs only their presence.
                                                                                                            TextView textNewProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (textNewProfile != null) {
                                                                                                              id = AppResources.IdRes.text_rfid_tuning;
                                                                                                              TextView textRfidTuning = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                              if (textRfidTuning != null) {
                                                                                                                id = AppResources.IdRes.text_title;
                                                                                                                // Only when text_title resolves does control reach
                                                                                                                // the single return; each earlier branch simply ends
                                                                                                                // and drops to the throw.
                                                                                                                TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (textTitle != null) {
                                                                                                                  // Casts the root to LinearLayout, so a layout whose
                                                                                                                  // root is another ViewGroup throws
                                                                                                                  // ClassCastException here even after every child was
                                                                                                                  // found. The arguments follow the constructor's
                                                                                                                  // parameter order and leave out layoutIdleTime,
                                                                                                                  // layoutInventoryTime and layoutPower.
                                                                                                                  return new FragmentMainProfileBinding((LinearLayout) rootView, algorithm, blf, btnAdd, btnCancel, btnConfirm, btnDuplicate, btnRemove, encoding, gen2xScanIdRp300, gen2xScanRp300, idleTime, inventoryTime, layoutBlf, layoutConfirm, layoutEdit, layoutEnableGen2xScan, layoutEncoding, layoutFastId, layoutFastMode, layoutFreqSwitchMode, layoutGen2xScan, layoutGen2xScanId, layoutLbtEnable, layoutLbtRssi, layoutModuleProfile, layoutRfMode, layoutTagFocus, layoutTari, lbtRssi, maxQ, minQ, moduleProfile, power, profileName, rfMode, rfModeInfo, session, spinnerProfile, startQ, swEnableGen2xScan, swFastId, swFastMode, swFreqSwitchMode, swLbtEnable, swTagFocus, swToggleTarget, target, tari, textBackSelectDevice, textNewProfile, textRfidTuning, textTitle);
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
    // Reached only when some lookup returned null. getResourceName turns id into the full
    // package:type/entry name; for example, a layout lacking layout_confirm but holding every
    // earlier ID gives a message ending in id/layout_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, and it escapes through inflate as well
    // as through direct bind calls.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
