/*
 * Declares access to a Flow that reports authority state over time.
 */
package app.authority2;

import kotlinx.coroutines.flow.Flow;

public interface AuthorityStateFlowProvider {
    Flow getAuthorityStateFlow();
}
