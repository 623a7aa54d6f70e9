/*
 * Base for Dagger-injected activities: after injection, onCreate asks the injected factory for the
 * subclass's view model, then has the subclass inflate its binding.
 */
package com.renbera.general.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * An activity injected by Dagger: onCreate makes its view model of [viewModelType], then its view.
 */
abstract class BaseActivity<VM : ViewModel, B : ViewBinding> : DaggerAppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: VM

    protected lateinit var binding: B

    protected abstract var viewModelType: Class<out VM>

    protected abstract fun getLayoutRes(): Int

    abstract fun inflateViewBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider keeps one instance per activity scope, so a rotated activity gets back the
        // same view model.
        viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelType)
        inflateViewBinding()
    }
}
