package com.miretra.utils.gui;

import java.awt.EventQueue;
import java.awt.List;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class ShiftAndControlEnabledList extends List implements MouseListener {

	/**
	 * Holds the selection as it was before the current click and is compared with the new one to
	 * find the clicked row.
	 */
	protected int[] currentSelectedIndexes;
	protected int indexOfLastClickWithoutShift;
	
	/**
	 * Constructor for ShiftAndControlEnabledList.
	 */
	public ShiftAndControlEnabledList() {
		super();
		initialize();
	}
	
	public ShiftAndControlEnabledList(int rows) {
		super(rows);
		initialize();
	}
		
	private void initialize() {
		this.setMultipleMode(true);
		
		this.addMouseListener(this);
		
		// A length is never negative, so this branch always runs and selects row 0 even when the
		// list is empty.
		if ( this.getSelectedIndexes().length >= 0 ) {
			this.select(0);
			this.indexOfLastClickWithoutShift = 0;
		}
		
		updateSelectedIndexes();
		if ( this.currentSelectedIndexes.length > 0 )
			this.indexOfLastClickWithoutShift = this.currentSelectedIndexes[0];
	}
	
	/**
	 * Returns the index that differs between the previous and the current selection,
	 * or -1 if either selection is null or both are the same.
	 */
	protected int getClickedIndex(int[] indexesA, int[] indexesB) {
		if ( indexesA == null || indexesB == null )
			return -1;

		boolean sourceIsA = true;		
		int arrayLength = indexesA.length;
		if ( indexesB.length < arrayLength ) {
			sourceIsA = false;
			arrayLength = indexesB.length;
		}
		
		// Find the first position where the two selections differ
		for ( int i=0; i < arrayLength; i++ ) {
			if ( indexesA[i] == indexesB[i] )
				continue;
			
			if ( sourceIsA )
				return indexesB[i];
			else
				return indexesA[i];
		}

		// No row changed, for example after a click below the items
		if ( indexesA.length == indexesB.length )
			return -1;

		// If all values are the same but 1 more is selected, then that's the selected one
		if ( sourceIsA )
			return indexesB[indexesB.length-1];
		else
			return indexesA[indexesA.length-1];
	}
	
	/**
	 * Method deselectAll.
	 */
	protected void deselectAll() {
		for ( int i=getItemCount()-1; i >= 0; i-- )
			this.deselect(i);
	}
	
	/**
	 * Indexes can be given in either order; if either lies outside the list, nothing is selected.
	 */
	protected void selectAllBetween(int aIndex, int bIndex) {
		if ( aIndex < 0 || bIndex < 0 || aIndex >= getItemCount() || bIndex >= getItemCount() )
			return;
		if ( aIndex > bIndex ) {
			int temp = aIndex;
			aIndex = bIndex;
			bIndex = temp;
		}
		for ( int i=aIndex; i<= bIndex; i++ ) {
			this.select(i);
		}
	}	
	public void updateSelectedIndexes () {
		this.currentSelectedIndexes = this.getSelectedIndexes();
	}	
	/**
	 * @see java.awt.List#add(String)
	 */
	public void add(String item) {
		super.add(item);
		// Each mutator refreshes the cached selection so the next click compares against the
		// current state.
		updateSelectedIndexes();
	}

	/**
	 * @see java.awt.List#add(String, int)
	 */
	public void add(String item, int index) {
		super.add(item, index);
		updateSelectedIndexes();		
	}

	/**
	 * @see java.awt.List#addItem(String)
	 */
	public void addItem(String item) {
		super.addItem(item);
		updateSelectedIndexes();		
	}

	/**
	 * @see java.awt.List#addItem(String, int)
	 */
	public void addItem(String item, int index) {
		super.addItem(item, index);
		updateSelectedIndexes();		
	}

	/**
	 * @see java.awt.List#delItem(int)
	 */
	public void delItem(int index) {
		super.delItem(index);
		updateSelectedIndexes();		
	}

	/**
	 * @see java.awt.List#delItems(int, int)
	 */
	public void delItems(int start, int end) {
		super.delItems(start, end);
		updateSelectedIndexes();		
	}

	/**
	 * @see java.awt.List#clear()
	 */
	public void clear() {
		super.clear();
		updateSelectedIndexes();		
	}

	/**
	 * @see java.awt.List#deselect(int)
	 */
	public void deselect(int index) {
		super.deselect(index);
		updateSelectedIndexes();		
	}

	/**
	 * @see java.awt.List#remove(int)
	 */
	public void remove(int position) {
		super.remove(position);
		updateSelectedIndexes();		
	}

	/**
	 * @see java.awt.List#remove(String)
	 */
	public void remove(String item) {
		super.remove(item);
		updateSelectedIndexes();		
	}

	/**
	 * @see java.awt.List#removeAll()
	 */
	public void removeAll() {
		super.removeAll();
		updateSelectedIndexes();		
	}

	/**
	 * @see java.awt.List#select(int)
	 */
	public void select(int index) {
		super.select(index);
		updateSelectedIndexes();		
	}

	public static void main(String[] args) {
		new ShiftAndControlEnabledList();
	}
	
	public void mouseClicked(MouseEvent e) {}

	/**
	 * Works only after the list has applied the click itself; the list may apply it after its
	 * listeners have run, so the work is queued behind the event.
	 */
	public void mouseReleased(final MouseEvent e) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				selectAfterClick(e);
			}
		});
	}

	private void selectAfterClick(MouseEvent e) {
		// Get the last item selected
		// and remove the selection off any other item
		int clickedIndex = getClickedIndex(this.currentSelectedIndexes, this.getSelectedIndexes());
		if ( clickedIndex == -1 )
			return;
		
		// Shift selects the whole range from the last anchor to the clicked row and drops any
		// other selection.
		if ( e.isShiftDown() ) {
			this.deselectAll();
			this.selectAllBetween(this.indexOfLastClickWithoutShift, clickedIndex);
		}
		else {
			if ( e.isControlDown() ) {
				// Control keeps the toggled selection and only moves the anchor.
				this.indexOfLastClickWithoutShift = clickedIndex;
			}
			else {
				this.deselectAll();
				this.select(clickedIndex);
				this.indexOfLastClickWithoutShift = clickedIndex;
			}
		}
				
		updateSelectedIndexes();

		return;		
	}
	
	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {}
}
