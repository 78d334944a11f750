/*
 * View model without state; it only inherits BaseViewModel's disposal on clear.
 */
package com.valrevo.mycelebsstar.ui.splash

import com.valrevo.mycelebsstar.BaseViewModel

class SplashViewModel : BaseViewModel()
