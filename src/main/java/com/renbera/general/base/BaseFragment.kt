/*
 * Base for Dagger-injected fragments: onCreate fetches the view model through the injected
 * factory, and onCreateView has the subclass inflate its binding and returns that binding's root.
 */
package com.renbera.general.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * A fragment injected by Dagger, whose view model of [viewModelType] is made before its view.
 */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding> : DaggerFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: VM

    protected lateinit var binding: B

    abstract var viewModelType: Class<out VM>

    abstract fun getLayoutRes(): Int

    abstract fun inflateViewBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so viewModel is ready when the view is built.
        viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The subclass must assign binding here; otherwise reading binding.root throws because the
        // lateinit is still unset.
        inflateViewBinding()
        return binding.root
    }
}
