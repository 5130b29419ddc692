package com.dralevo.gondi.module.project_mess.level;

import com.dralevo.gondi.entity.ProjectListEntity;

/**
 * A project (third level of the project picker): the same project id and name as
 * ProjectListEntity.
 */
public class AppProject extends ProjectListEntity {
}
