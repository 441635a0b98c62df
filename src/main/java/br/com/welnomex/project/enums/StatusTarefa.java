/*
 * The states a task can be in, from pending to concluded or cancelled.
 */
package br.com.welnomex.project.enums;

public enum StatusTarefa {
    PENDENTE,
    EM_EXECUCAO,
    CONCLUIDA,
    CANCELADA
}
