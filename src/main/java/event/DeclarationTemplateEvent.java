/*
 * Carries one declaration template, set in the constructor and read back through getTemplate or
 * the public field.
 */
package event;

import com.calritra.workspace.bean.DeclarationTemplateInfo;

public class DeclarationTemplateEvent {


    public DeclarationTemplateEvent(DeclarationTemplateInfo template) {
        this.template = template;
    }

    public DeclarationTemplateInfo template;

    public DeclarationTemplateInfo getTemplate(){return template;}
}
