/*
 * Pairs a department id with a list of department users. Both are set once in the constructor and
 * exposed through getters and public fields.
 */
package event;

import com.calritra.workspace.bean.DepartmentUser;

import java.util.List;

public class DepartmentUsersEvent {

    public int departmentId;

    public List<DepartmentUser> users;

    public DepartmentUsersEvent(int departmentId, List<DepartmentUser> users) {
        this.departmentId = departmentId;
        this.users = users;
    }

    public List<DepartmentUser> getUsers(){return users;}

    public int getDepartmentId() {
        return departmentId;
    }
}
