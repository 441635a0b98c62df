package br.com.welnomex.project.enums;

/**
 * Persisted by name in TarefaPadrao, so renaming a constant breaks stored rows.
 */
public enum TipoPrecedencia {
    INICIO_PROJETO, // Começa no Dia 1
    APOS_ANTERIOR,  // Começa quando a tarefa anterior da lista termina
    APOS_ETAPA      // Começa quando TODAS as tarefas da etapa X terminarem
}
