package com.m3.app.android;

import com.m3.app.android.feature.contents.todoandloginbonus.TabItem;
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorViewModel;

public final class TodoAndTorveNorViewModelFactory implements TodoAndTorveNorViewModel.Factory {

  public final AppComponent singletonComponent;

  public TodoAndTorveNorViewModelFactory(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  /**
   * Four separate EOP loggers are created on each call; the bottom-navigation and modal action
   * creators and the to-do/TorveNor store come from the application's bindings.
   */
  @Override
  public TodoAndTorveNorViewModel create(TabItem tabItem) {
    return ContentsViewModelsKt.createTodoAndTorveNorViewModel(singletonComponent, tabItem);
  }
}
