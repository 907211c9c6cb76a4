/*
 * Holds an inventory time and an idle time and turns them into the share of the cycle spent in
 * inventory.
 */
package com.drametix.lib.reader.params;

import android.annotation.SuppressLint;

public class DutyCycle {
    public int inventoryTime ;
    public int idleTime ;
    public DutyCycle(){
        inventoryTime = 0 ;
        idleTime = 0 ;
    }
    public DutyCycle(int inventoryTime, int idleTime) {
        this.inventoryTime = inventoryTime;
        this.idleTime = idleTime;
    }

    @SuppressLint("DefaultLocale")
	@Override
    public String toString() {
        return String.format("Inventory Time: %d, Idle Time: %d", inventoryTime, idleTime);
    }

	/**
	 * The share of the cycle spent in inventory: 3 and 1 give 0.75.
	 */
	public float value(){
		// When both times are zero, the division would be 0/0 and give NaN, so 0 is returned
		// instead.
		if(inventoryTime==0 && idleTime==0)
        {
            return 0 ;
        }
		return ((float) inventoryTime / (inventoryTime + idleTime)) ;
    }
}
