package repository;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import weather.emergency.SyneLio;

/**
 * observeAccount returns a Flow. The other three are one-shot suspending calls, and saveAccount
 * takes a SyneLio.
 */
public interface AccountStore {
    Object clearAccount(Continuation continuation);

    Object loadAccount(Continuation continuation);

    Flow observeAccount();

    Object saveAccount(SyneLio syneLio, Continuation continuation);
}
