/*
 * Holds one untyped list that lives as long as this ViewModel.
 */
package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class ItemsViewModel extends ViewModel {
    public final ArrayList items = new ArrayList();
}
