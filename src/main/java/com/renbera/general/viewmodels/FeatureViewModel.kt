/*
 * An empty view model that Dagger can build without arguments.
 */
package com.renbera.general.viewmodels

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class FeatureViewModel @Inject constructor() : ViewModel()
