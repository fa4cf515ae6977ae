/*
 * Exposes the application-scoped model in this package, handing the Application straight to
 * ApplicationModel.
 */
package app.tasks;

import android.app.Application;

import model.ApplicationModel;

public class AppViewModel extends ApplicationModel {
    public AppViewModel(Application application) {
        super(application);
    }
}
