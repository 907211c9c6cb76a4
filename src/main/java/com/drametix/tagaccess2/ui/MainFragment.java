/*
 * Shows the home screen: a row of two tab buttons, each of which picks a grid of menu entries, and
 * a panel that switches between an introduction view and that grid depending on whether the reader
 * is connected. onResume rebuilds the tab buttons and fills the adapter through populateMenu for
 * the tab stored in the activity's selectedTab. onClick reads the tapped view's tag as a menu
 * entry, maps its label back to a page and asks the activity to switch fragments. A
 * connection-status receiver is registered in onCreateView and removed in onDestroyView, so the
 * two calls must stay paired.
 */
package com.drametix.tagaccess2.ui;

import app.compliance.ReaderManager;
import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.resources2.ViewIdentifiers;
import app.ui.binding.MainFragmentBinding;
import app.ui.listener.ClickActionListener;
import app.ui.listener.MainConnectionReceiver;
import app.talvitra.MainItemAdapter;
import app.util2.AppUtils;

import types.ConnectionState;

import androidx.core.content.ContextCompat;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.service.MainWorker;

import java.util.ArrayList;
import java.util.List;

import broadcast.LocalBroadcaster;

import constants.CommandType;

public class MainFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onCreateView and null before it, so every method that touches a view must run after
	 * view creation.
	 */
	public MainFragmentBinding binding = null;

	public MainActivity mainActivity;

	/**
	 * Built with this fragment so the receiver can call back into it.
	 */
	public final MainConnectionReceiver connectionReceiver = new MainConnectionReceiver(this);

	public MainItemAdapter menuAdapter;

	/**
	 * Exactly one of the two layouts is visible at a time: true shows the introduction and hides
	 * the menu, false does the reverse; GONE keeps the hidden one from taking space.
	 */
	public final void setProgressVisible(boolean bIsShowProgress){
		if(bIsShowProgress){
			binding.introductionLayout.setVisibility(View.VISIBLE);
			binding.functionLayout.setVisibility(View.GONE);
		}
		else{
			binding.introductionLayout.setVisibility(View.GONE);
			binding.functionLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Titles are matched against the untranslated names "EPC Operation" and "SGTIN Operation"; any
	 * other title yields only the two trailing entries. List order is grid order, so "SGTIN
	 * Operation" gives 7 + 2 = 9 entries, which is three full rows in the 3-column grid.
	 */
	public final void populateMenu(String sTabTitle){
		List<CommandType> lisCommandId = new ArrayList<>();
		if(sTabTitle.equals("EPC Operation")){
			lisCommandId.add(CommandType.Inventory);
			lisCommandId.add(CommandType.ReadWrite);
			lisCommandId.add(CommandType.Find);
			lisCommandId.add(CommandType.Lock);
			lisCommandId.add(CommandType.Kill);
			lisCommandId.add(CommandType.DataWedge);
		}
		else if(sTabTitle.equals("SGTIN Operation")){
			lisCommandId.add(CommandType.GtinInventory);
			lisCommandId.add(CommandType.GtinScanMatch);
			lisCommandId.add(CommandType.ReadWrite);
			lisCommandId.add(CommandType.Find);
			lisCommandId.add(CommandType.Lock);
			lisCommandId.add(CommandType.Kill);
			lisCommandId.add(CommandType.DataWedge);
		}

		// Clearing first makes a tab switch replace the entries instead of appending to them.
		menuAdapter.clear();
		for(CommandType commandType: lisCommandId) {
			// The labels added here come from the same string resources onClick compares against,
			// so changing one without the other leaves an entry that opens nothing.
			switch(commandType){
				case Inventory: menuAdapter.add(getString(StringIds.menu_inventory), DrawableIds.ic_menu_epc_inventory); break;
				case GtinInventory: menuAdapter.add(getString(StringIds.menu_gtin_inventroy), DrawableIds.ic_menu_gtin_inventory); break;
				case GtinScanMatch: menuAdapter.add(getString(StringIds.menu_gtin_scan_match), DrawableIds.menu_gtin_scan_match); break;
				case ReadWrite: menuAdapter.add(getString(StringIds.menu_tag_read_write), DrawableIds.menu_read_write); break;
				case Find: menuAdapter.add(getString(StringIds.menu_tag_find), DrawableIds.menu_find); break;
				case Lock: menuAdapter.add(getString(StringIds.menu_tag_lock), DrawableIds.menu_lock); break;
				case Kill: menuAdapter.add(getString(StringIds.menu_tag_kill), DrawableIds.menu_kill); break;
				case DataWedge: menuAdapter.add(getString(StringIds.menu_output_test), DrawableIds.menu_data_wedge); break;
			}
		}
		// Devices and barcode history are appended under every tab.
		menuAdapter.add(getString(StringIds.menu_Devices), DrawableIds.menu_device);
		menuAdapter.add(getString(StringIds.dialog_msg_offline_data_scan_barcode_history), DrawableIds.ic_barcode_history);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = MainFragmentBinding.inflate(inflater, container, false);

		// requireActivity throws if the fragment is not attached, and the cast assumes the host is
		// MainActivity.
		mainActivity = (MainActivity) requireActivity();

		//Listener-SetConnectionStatus
		IntentFilter filter = new IntentFilter();
		filter.addAction("drametix.service.set_connection_status");
		// Registered once per view creation against the same mainActivity instance that
		// onDestroyView uses to unregister.
		LocalBroadcaster.getInstance(mainActivity).registerReceiver(connectionReceiver, filter);

		// setup adapter
		menuAdapter = new MainItemAdapter(getContext(), this);
		// Three columns per row.
		GridLayoutManager layoutManager = new GridLayoutManager(mainActivity, 3);
		binding.mainRecyclerView.setLayoutManager(layoutManager);
		binding.mainRecyclerView.setAdapter(menuAdapter);

		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Kept in onDestroyView, the counterpart of onCreateView, so a view rebuilt after
		// navigating back does not leave a second registration behind.
		super.onDestroyView();
		// unregister broadcast receiver
		LocalBroadcaster.getInstance(mainActivity).unregisterReceiver(connectionReceiver);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		MainActivity.currentFragment = null;

		// Defaults to the introduction; the menu is shown only when the reader manager and its
		// reader both exist and the state is Connected, so any null keeps the introduction
		// visible.
		setProgressVisible(true);
		ReaderManager readerManager = MainWorker.readerManager;
		if(readerManager !=null && readerManager.getReader() !=null && MainWorker.readerManager.getReader().getState() == ConnectionState.Connected){
			setProgressVisible(false);
		}

		// Removing the old buttons first keeps repeated onResume calls from stacking extra tab
		// pairs.
		binding.funcGroup.removeAllViews();

		// selectedTab and populateMenu use these untranslated names; only the button text is
		// translated, so the comparisons keep working in any language.
		String[] tabs = {"EPC Operation", "SGTIN Operation"};
		RadioButton radioButton;
		for (String tabName: tabs) {
			radioButton = new RadioButton(mainActivity);

			RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			rprms.setMargins(2, 2, 20, 2);
			radioButton.setLayoutParams(rprms);

			// A fresh id per button lets funcGroup.check select it below.
			radioButton.setId(View.generateViewId());
			radioButton.setText(AppUtils.translateString(mainActivity, tabName));
			radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			radioButton.setTextColor(ContextCompat.getColor(mainActivity, ColorIds.keyboard_tab_color));
			radioButton.setBackground(ContextCompat.getDrawable(mainActivity, DrawableIds.functiontab_selector));
			// A null button drawable hides the standard radio circle.
			radioButton.setButtonDrawable(null);
			radioButton.setVisibility(View.VISIBLE);
			radioButton.setOnClickListener(new ClickActionListener(0, this, radioButton));

			// On first display selectedTab is empty, so "EPC Operation" becomes the selection and
			// its menu is filled; afterwards only the stored tab fills the menu, so populateMenu
			// runs once per onResume. selectedTab must not be null here.
			if (mainActivity.selectedTab.isEmpty()) {
				mainActivity.selectedTab = tabName;
				populateMenu(tabName);
			}
			else {
				if (tabName.equals(mainActivity.selectedTab)) {
					populateMenu(tabName);
				}
			}

			binding.funcGroup.addView(radioButton);

			// Checked after addView, so the group already holds a button with that id.
			if (tabName.equals(mainActivity.selectedTab)) {
				binding.funcGroup.check(radioButton.getId());
			}
		}

		AppUtils.expandDeviceInfo(mainActivity, true);
		AppUtils.setConnectStatusViewHidden(mainActivity, false);
	}

	@Override
	public void onClick(View v) {
		// The tag must be a MainItemViewHolder; any other view would throw a ClassCastException
		// here.
		MainItemAdapter.MainItemViewHolder holder = (MainItemAdapter.MainItemViewHolder) v.getTag();
		String text = holder.label.getText().toString();

		Bundle bundle = new Bundle();
		// Carries the untranslated tab name; only the read/write, find, lock and kill pages
		// receive this bundle.
		bundle.putString("entryPage", mainActivity.selectedTab);

		// Dispatch compares the label with the localized resource strings; text that matches none
		// of them does nothing.
		if(text.equals(getString(StringIds.menu_gtin_inventroy))){
			mainActivity.changeFragment(ViewIdentifiers.gtinInventoryFragment);
		}
		else if(text.equals(getString(StringIds.menu_gtin_scan_match))){
			mainActivity.changeFragment(ViewIdentifiers.gtinScanMatchFragment);
		}
		else if(text.equals(getString(StringIds.menu_inventory))){
			mainActivity.changeFragment(ViewIdentifiers.inventoryFragment);
		}
		else if(text.equals(getString(StringIds.menu_tag_read_write))){
			mainActivity.changeFragment(ViewIdentifiers.tagReadWriteFragment, bundle);
		}
		else if(text.equals(getString(StringIds.menu_tag_find))){
			mainActivity.changeFragment(ViewIdentifiers.tagFindFragment, bundle);
		}
		else if(text.equals(getString(StringIds.menu_tag_lock))){
			mainActivity.changeFragment(ViewIdentifiers.tagLockFragment, bundle);
		}
		else if(text.equals(getString(StringIds.menu_tag_kill))){
			mainActivity.changeFragment(ViewIdentifiers.tagKillFragment, bundle);
		}
		else if(text.equals(getString(StringIds.menu_output_test))){
			mainActivity.changeFragment(ViewIdentifiers.dataWedgeFragment);
		}
		else if(text.equals(getString(StringIds.menu_settings))){
			mainActivity.changeFragment(ViewIdentifiers.settingFragment);
		}
		else if(text.equals(getString(StringIds.menu_Devices))){
			mainActivity.changeFragment(ViewIdentifiers.deviceListFragment);
		}
		else if(text.equals(getString(StringIds.dialog_msg_offline_data_scan_barcode_history))){
			mainActivity.changeFragment(ViewIdentifiers.barcodeHistoryFragment);
		}
		else if(text.equals(getString(StringIds.menu_help))){
			// the help entry opens no page
		}

	}



}
