/*
 * Binds the main screen's layout, which holds a web view, four navigator icons and an included
 * network-error view, and shows or hides that error view from the view model's network LiveData.
 * Setting the view model, or a change in the observed network value, sets dirty bits and requests
 * a rebind. executeBindings then reads the current Network and shows the error view while it is
 * null. The dirty flags are state shared across threads and guarded by synchronizing on the
 * binding: 0x1 is the network LiveData, 0x2 the included binding, 0x4 the view model and 0x8 a
 * full invalidation.
 */
package com.valrevo.mycelebsstar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valrevo.mycelebsstar.BR;
import com.valrevo.mycelebsstar.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: 0 is the root, 1 the included error layout, and 2 to 6 the views
        // with ids. The include is placed under slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_error_network_view"},
            new int[] {1},
            new int[] {R.layout.layout_error_network_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wv_main, 2);
        sViewsWithIds.put(R.id.iv_main_web_navigator_back, 3);
        sViewsWithIds.put(R.id.iv_main_web_navigator_forward, 4);
        sViewsWithIds.put(R.id.iv_main_web_navigator_refresh, 5);
        sViewsWithIds.put(R.id.iv_main_web_navigator_share, 6);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMainBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a seven-slot array from these tables, so
        // the indices cast in the private constructor must match them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 is the network LiveData and slot 1
        // the included binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (LayoutErrorNetworkViewBinding) bindings[1]
            , (com.valrevo.mycelebsstar.ui.base.CustomWebView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        // Registers the error binding as a child of this binding, so lifecycle and rebind handling
        // reach it.
        setContainedBinding(this.vMainErrorNetwork);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the full-invalidation bit, which the 0xd
                // mask in executeBindings still catches.
                mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own dirty flags, so it is invalidated separately.
        vMainErrorNetwork.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending for this binding.
        if (vMainErrorNetwork.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.valrevo.mycelebsstar.ui.main.MainViewModel) variable);
        }
        else {
            // Unknown ids return false, telling the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valrevo.mycelebsstar.ui.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes executeBindings re-read the network LiveData from the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that LiveData observed by the include also follows the lifecycle.
        vMainErrorNetwork.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNetwork((androidx.lifecycle.MutableLiveData<android.net.Network>) object, fieldId);
            case 1 :
                return onChangeVMainErrorNetwork((LayoutErrorNetworkViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNetwork(androidx.lifecycle.MutableLiveData<android.net.Network> ViewModelNetwork, int fieldId) {
        // Only the whole-value signal marks the binding dirty. Other field ids are reported as not
        // handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVMainErrorNetwork(LayoutErrorNetworkViewBinding VMainErrorNetwork, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is outside the 0xd mask, so a change here skips the visibility
                    // update and only drives executeBindingsOn for the include.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving during binding set fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valrevo.mycelebsstar.ui.main.MainViewModel viewModel = mViewModel;
        android.net.Network viewModelNetworkGetValue = null;
        androidx.lifecycle.MutableLiveData<android.net.Network> viewModelNetwork = null;
        boolean viewModelNetworkViewVisibleBoolean = false;

        // 0xd covers bits 0x1, 0x4 and 0x8. For example, flags of 0x2 alone give 0x2 & 0xd = 0, so
        // this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.network
                    viewModelNetwork = viewModel.getNetwork();
                }
                // Moves slot-0 observation to the current LiveData, or clears it when there is
                // none, so a replaced view model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelNetwork);


                if (viewModelNetwork != null) {
                    // read viewModel.network.getValue()
                    viewModelNetworkGetValue = viewModelNetwork.getValue();
                }
            // the error view shows while there is no network
            viewModelNetworkViewVisibleBoolean = viewModelNetworkGetValue == null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.valrevo.mycelebsstar.util.BindingAdapterKt.visible(this.vMainErrorNetwork.getRoot(), viewModelNetworkViewVisibleBoolean);
        }
        // Runs the included binding's pending updates after this binding's own.
        executeBindingsOn(vMainErrorNetwork);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
