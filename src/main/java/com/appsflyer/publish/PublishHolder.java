package com.appsflyer.publish;

import com.appsflyer.adjust.ApplicationHolder;

/**
 * PublishHolder holds the application object, the same one as ApplicationHolder
 */
public class PublishHolder extends ApplicationHolder {
}
