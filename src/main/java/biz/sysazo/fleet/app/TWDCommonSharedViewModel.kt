/*
 * Shared view model exposing authority error state, footer dialog visibility and route navigation
 * state as LiveData, and forwarding user actions to injected use cases. The authority and
 * navigation streams come from injected providers, while dialog visibility is held locally and
 * toggled by showDialog and hideDialog. Error-clearing calls run in viewModelScope, so they are
 * cancelled when the view model is cleared.
 */
package biz.sysazo.fleet.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import authority.AuthorityErrorState
import app.base.CommonFooterUiState
import app.authority2.AuthorityLoader
import app.authority2.AuthorityResetter
import app.authority2.AuthorityStateFlowProvider
import app.matter4.MatterId
import biz.sysazo.fleet.value.AbsSpotDetailValue
import biz.sysazo.fleet.value.MatterValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import matter.TelvaNia
import navigation2.RouteGuidanceController
import schedule2.GetCurrentTelvaNiaUseCase

class TWDCommonSharedViewModel(
    private val navigationController: RouteGuidanceController,
    private val getCurrentTelvaNiaUseCase: GetCurrentTelvaNiaUseCase,
    private val clearForceUpdateError: AuthorityResetter,
    private val clearForceLogoutError: AuthorityLoader,
    getAuthorityErrorStateStream: AuthorityStateFlowProvider
) : ViewModel() {

    /**
     * Collection starts with the first subscriber and then stays active for the view model's
     * lifetime; before the first emission, observers see AuthorityErrorState(false, false).
     */
    private val _authorityErrorState = (getAuthorityErrorStateStream.getAuthorityStateFlow() as Flow<AuthorityErrorState>)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = AuthorityErrorState(false, false),
        )
    val authorityErrorState = _authorityErrorState.asLiveData(
        context = viewModelScope.coroutineContext
    )

    /**
     * The footer dialog starts visible.
     */
    private val _dialogState = MutableStateFlow(CommonFooterUiState(true))
    val dialogState = _dialogState.asLiveData(
        context = viewModelScope.coroutineContext
    )

    val navigationState = navigationController.getRouteStateFlow().asLiveData(
        context = viewModelScope.coroutineContext,
    )

    /**
     * Only matter values with a non-null matter id are looked up, and any other value yields null.
     * The lookup blocks the calling thread until the use case returns.
     */
    fun getTelvaNia(value: AbsSpotDetailValue): TelvaNia? {
        return (value as? MatterValue)?.getMatterId()?.let {
            runBlocking {
                getCurrentTelvaNiaUseCase.execute(MatterId(it))
            }
        }
    }

    fun showDialog() {
        _dialogState.update { currentState ->
            currentState.withVisible(true)
        }
    }

    fun clearForceLogoutError() {
        viewModelScope.launch {
            // Here the name resolves to the injected AuthorityLoader property, not to this method.
            clearForceLogoutError.loadAuthority()
        }
    }

    fun clearForceUpdateError() {
        viewModelScope.launch {
            clearForceUpdateError.resetAuthority()
        }
    }

    fun hideDialog() {
        _dialogState.update { currentState ->
            currentState.withVisible(false)
        }
    }

    fun navigateBack() {
        navigationController.startGuidance()
    }
}
