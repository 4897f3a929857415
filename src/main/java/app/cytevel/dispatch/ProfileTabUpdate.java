package app.cytevel.dispatch;

import java.util.ArrayList;

import com.zenvovia.presenters.ProfileTabPresenter;

import contract.ProfileView;

/**
 * Posted when the profile history could not be read (kind 0): the view, while it has a Context,
 * gets an empty list, which hides the history strip.
 */
public final class ProfileTabUpdate implements Runnable {
    public final ProfileTabPresenter presenter;
    public final int kind;

    public ProfileTabUpdate(ProfileTabPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProfileView view = presenter.view;
        if (view != null && view.getContext() != null) {
            view.updateHistory(new ArrayList<>());
        }
    }
}
