package com.m3.app.android;

import com.m3.app.android.feature.contents.todoandloginbonus.TabItem;
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorViewModel;

public final class TodoAndTorveNorViewModelFactory implements TodoAndTorveNorViewModel.Factory {

  public final ViewModelFactoryComponent.SwitchingProvider component;

  public TodoAndTorveNorViewModelFactory(
      ViewModelFactoryComponent.SwitchingProvider component) {
    this.component = component;
  }

  /**
   * Four separate EOPs are created on each call. The bottom-navigation and modal action creators
   * are scoped to the view-model component, while everything else comes from the singleton
   * component.
   */
  @Override
  public TodoAndTorveNorViewModel create(TabItem tabItem) {
    return new TodoAndTorveNorViewModel(AppComponent.createTodoAndTorveNorEop(component.singletonComponent), AppComponent.createTodoEop(component.singletonComponent), AppComponent.createTorveNorEop(component.singletonComponent), AppComponent.createContentsEop(component.singletonComponent), ViewModelFactoryComponent.createBottomNavigationActionCreator(component.viewModelComponent), ViewModelFactoryComponent.createModalActionCreator(component.viewModelComponent), component.singletonComponent.todoAndTorveNorProvider.get(), component.singletonComponent.createCustomizeAreaRepository(), tabItem);
  }
}
