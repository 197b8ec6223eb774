/*
 * Builds ViewModel factories from a creation lambda and supplies lazy ViewModel delegates for a
 * FragmentActivity. viewModelByFactory wraps its lambda with createViewModelFactoryFactory and
 * passes the factory to the activity-scoped viewModels delegate. applicationViewModels resolves
 * instances from one shared applicationViewModelStore instead, so they are not tied to a single
 * activity's store.
 */
package com.alneno.call.util

import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import apkmanager.stringen.v1.StringDecoder

@Suppress("UNCHECKED_CAST")
fun <VM> createViewModelFactoryFactory(create: () -> VM) = object : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lambda ignores modelClass; if its result is not a T, the safe cast yields null and
        // the exception is thrown.
        return create() as? T
            ?: throw IllegalArgumentException(StringDecoder._se_v1(""))
    }
}

/**
 * Created on first access and held for the process's lifetime.
 */
val applicationViewModelStore: ViewModelStore by lazy { ViewModelStore() }

@MainThread
inline fun <reified VM : ViewModel> FragmentActivity.applicationViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // With no producer given, the activity's default factory builds the ViewModel.
    val factoryPromise = factoryProducer ?: {
        defaultViewModelProviderFactory
    }

    return ViewModelLazy(VM::class, { applicationViewModelStore }, factoryPromise)
}

inline fun <reified VM : ViewModel> FragmentActivity.viewModelByFactory(
    noinline create: () -> VM
): Lazy<VM> = viewModels { createViewModelFactoryFactory(create) }
