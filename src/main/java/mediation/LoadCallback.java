/*
 * Callback for a mediation load that failed with a LoadError.
 */
package mediation;

import adload.LoadError;

public interface LoadCallback {
    void onLoadFailed(LoadError error);
}
